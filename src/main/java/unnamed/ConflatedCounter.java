/*
 * Holds an int counter in a conflated state flow, and reads and updates it while holding the
 * instance lock.
 */
package unnamed;

final class ConflatedCounter extends ConflatedStateFlow implements CounterState {
    public ConflatedCounter(int initial) {
        super(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
        trySetValue(initial);
    }

    public final boolean tryAdd(int n) {
        synchronized (this) {
            // The read and the write share one lock, so concurrent adds cannot lose updates; int
            // addition wraps on overflow.
            return trySetValue(((Number) getValueInternal()).intValue() + n);
        }
    }

    @Override
    public Integer getValue() {
        synchronized (this) {
            return ((Number) getValueInternal()).intValue();
        }
    }
}
