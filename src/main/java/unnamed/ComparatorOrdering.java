/*
 * Adapts a Comparator into an Ordering by forwarding compare to it.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

final class ComparatorOrdering extends Ordering implements Serializable {

	final Comparator comparator;

	ComparatorOrdering(Comparator comparator) {
		this.comparator = (Comparator) Preconditions2.checkNotNull(comparator);
	}

	@Override
	public int compare(Object a, Object b){
		return comparator.compare(a, b);
	}

	@Override
	public boolean equals(Object object) {
		if (object == this) {
			return true;
		}
		// Two wrappers are equal exactly when their comparators are equal. hashCode and toString
		// also come from the comparator, which keeps equals and hashCode consistent.
		if (object instanceof ComparatorOrdering) {
			ComparatorOrdering comparatorOrdering = (ComparatorOrdering) object;
			return comparator.equals(comparatorOrdering.comparator);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return comparator.hashCode();
	}

	@Override
	public String toString() {
		return comparator.toString();
	}

}
