package unnamed;

import android.webkit.WebMessagePort;

/**
 * A type that is able to provide a {@link WebMessagePort}.
 */
public abstract class MessagePortSource {
    public abstract static class Holder {}

    /**
     * Subclasses supply the port; this class holds no port field itself.
     */
    public abstract WebMessagePort getMessagePort();
}
