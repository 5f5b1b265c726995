/*
 * Supplies extractor arrays. The no-argument form delegates to
 * Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwvwv, and the Uri form passes itself, the uri and the map to
 * ph0.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class MediaExtractorsFactory implements ExtractorsFactory {
   @Override
   public final Extractor[] createExtractors() {
      return Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwvwv.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
   }

   @Override
   public Extractor[] createExtractors(Uri uri, Map map) {
      return ph0.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this, uri, map);
   }
}
