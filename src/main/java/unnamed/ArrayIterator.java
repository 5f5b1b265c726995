/*
 * Read-only iterator over an Object array that walks indices from zero up to the array's length
 * with a cursor that next advances.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

final class ArrayIterator implements Iterator, KMappedMarker {
    /**
     * Held by reference, so writes to the array after construction show up during iteration.
     */
    private final Object[] array;
    private int position;

    public ArrayIterator(Object[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        this.array = array;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        return this.position < this.array.length;
    }

    @Override // java.util.Iterator
    public Object next() {
        // Past the end the array access throws; the cursor is stepped back so hasNext stays false
        // and each further call throws NoSuchElementException again.
        try {
            Object[] elements = this.array;
            int index = this.position;
            this.position = index + 1;
            return elements[index];
        } catch (ArrayIndexOutOfBoundsException e) {
            this.position--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override // java.util.Iterator
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
