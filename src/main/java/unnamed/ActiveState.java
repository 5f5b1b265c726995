/*
 * Stateless singleton State that reports itself as "Active" in toString.
 */
package unnamed;

final class ActiveState implements State {
    public static final ActiveState INSTANCE = new ActiveState();

    private ActiveState() {
    }

    @Override
    public String toString() {
        return "Active";
    }
}
