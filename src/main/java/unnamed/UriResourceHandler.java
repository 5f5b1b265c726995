/*
 * Serves handler arrays made by HandlerProvider and hands the flag, options and URI lookups to
 * static helpers in ExtractorsFactory2Defaults, passing itself in as the factory.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class UriResourceHandler implements ExtractorsFactory2 {
    @Override
    public  ExtractorsFactory2 withFlag(boolean z2) {
        return ExtractorsFactory2Defaults.withFlag(this, z2);
    }

    @Override
    public final Extractor2[] getHandlers() {
        return HandlerProvider.createHandlers();
    }

    @Override
    public  ExtractorsFactory2 withOptions(HandlerConfig.Options options) {
        return ExtractorsFactory2Defaults.withOptions(this, options);
    }

    @Override
    public  Extractor2[] getHandlersForUri(Uri uri, Map map) {
        // The untyped map goes through unchanged.
        return ExtractorsFactory2Defaults.getHandlersForUri(this, uri, map);
    }
}
