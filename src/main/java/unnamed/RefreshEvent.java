/*
 * Carries one fixed flag; the no-argument constructor leaves skipScroll false.
 */
package unnamed;

/** Event: the saved scenes changed, so the scenes tab reloads; skipScroll keeps its position. */
public class RefreshEvent {
    private final boolean skipScroll;

    public RefreshEvent() {
        this(false);
    }

    public RefreshEvent(boolean skipScroll) {
        this.skipScroll = skipScroll;
    }

    public boolean isSkipScroll() {
        return skipScroll;
    }
}
