/*
 * Collects ints in a growable buffer and tracks the used length apart from its capacity; add
 * reserves a slot through PrimitiveArrayBuilder.reserve and then writes at the old size.
 */
package unnamed;

import java.util.Arrays;

public final class IntArrayBuilder extends PrimitiveArrayBuilder {

	private int[] buffer;
	private int size;

	// The marker argument is ignored; it only distinguishes this constructor
	public IntArrayBuilder(int[] bufferWithData, ConstructorMarker marker) {
		this(bufferWithData);
	}

	public int[] toIntArray() {
		int[] copyOf = Arrays.copyOf(buffer, getSize());
		return IntArrays.asIntArray(copyOf);
	}

	public final void add(int n) {
		PrimitiveArrayBuilder.reserve(this, 0, 1, null);
		int[] buffer = this.buffer;
		int size = getSize();
		this.size = size+1;
		IntArrays.setElement(buffer, size, n);
	}

	@Override
	public int getSize() {
		return size;
	}

	@Override
	public void ensureCapacity(int requiredCapacity) {
		if (IntArrays.sizeOf(buffer) < requiredCapacity) {
			// Grows to the larger of the required capacity and double the current length, so a
			// 10-slot buffer that needs 11 becomes 20.
			int[] copyOf = Arrays.copyOf(buffer, RangeUtils.coerceAtLeast(requiredCapacity, IntArrays.sizeOf(buffer) * 2));
			buffer = IntArrays.asIntArray(copyOf);
		}
	}

	@Override
	public Object toObject() {
		return IntArrays.asObject(toIntArray());
	}

	private IntArrayBuilder(int[] bufferWithData) {
		buffer = bufferWithData;
		// All elements of the starting array count as added, e.g. 3 elements give size 3 in a
		// 10-slot buffer.
		size = IntArrays.sizeOf(bufferWithData);
		ensureCapacity(10);
	}

}
