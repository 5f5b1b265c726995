/*
 * Wraps a Kotlin Sequence so that iterating yields at most count of its elements, lazily and in
 * source order. Each iterator() call builds a TakeIterator that opens a fresh iterator on the
 * source and counts down its own copy of count, so separate iterations share no progress. drop and
 * take build new sequences over the same source instead of wrapping this one, so chained limits do
 * not stack wrappers.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.DropTakeSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.sequences.SubSequence;

public final class TakeSequence implements Sequence, DropTakeSequence {
    private final int count;
    private final Sequence sequence;

    public TakeSequence(Sequence sequence, int count) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.sequence = sequence;
        this.count = count;
        // Zero is accepted and gives a sequence that yields nothing; a negative count such as -1
        // throws IllegalArgumentException with the message "count must be non-negative, but was
        // -1.".
        boolean nonNegative = false;
        if (count >= 0) {
            nonNegative = true;
        }
        if (!nonNegative) {
            throw new IllegalArgumentException(("count must be non-negative, but was " + count + '.').toString());
        }
    }

    /**
     * Static accessors through which the nested iterator reads the private fields.
     */
    public static final Sequence getSequence(TakeSequence takeSequence) {
        return takeSequence.sequence;
    }

    public static final int getCount(TakeSequence takeSequence) {
        return takeSequence.count;
    }

    private static final class TakeIterator implements Iterator, KMappedMarker {
        private final Iterator iterator;
        private int left;

        TakeIterator(TakeSequence takeSequence) {
            this.left = TakeSequence.getCount(takeSequence);
            this.iterator = TakeSequence.getSequence(takeSequence).iterator();
        }

        @Override // java.util.Iterator
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }

        @Override // java.util.Iterator
        public boolean hasNext() {
            // Checks left first, so once the limit is reached the source iterator is not asked for
            // anything further.
            return this.left > 0 && this.iterator.hasNext();
        }

        @Override // java.util.Iterator
        public Object next() {
            // With left at 0 this throws even if the source still has elements; while left is
            // positive, running past the source's end is left to the source's own next().
            if (this.left != 0) {
                this.left--;
                return this.iterator.next();
            }
            throw new NoSuchElementException();
        }
    }

    @Override // unnamed.Sequence
    public Iterator iterator() {
        return new TakeIterator(this);
    }

    @Override // unnamed.DropTakeSequence
    public Sequence drop(int n) {
        int i = this.count;
        // For count 5, drop(2) gives SubSequence(source, 2, 5), the elements at positions 2 to 4;
        // drop(5) or more gives an empty sequence.
        return n >= i ? SequencesKt.emptySequence() : new SubSequence(this.sequence, n, i);
    }

    @Override // unnamed.DropTakeSequence
    public Sequence take(int n) {
        // A larger or equal limit cannot shorten the sequence, so this is returned; for count 5,
        // take(3) gives TakeSequence(source, 3), and a negative n throws from the constructor.
        if (n >= this.count) {
            return this;
        }
        return new TakeSequence(this.sequence, n);
    }
}
