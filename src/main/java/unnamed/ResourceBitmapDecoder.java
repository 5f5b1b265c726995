/*
 * Wraps another decoder so that its decoded result becomes a lazily built BitmapDrawable resource
 * tied to the given Resources. handles simply asks the delegate. decode passes the same source,
 * size and options to the delegate, then wraps what it returns.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.util.Preconditions;
import android.content.res.Resources;

import java.io.IOException;

/**
 * Decodes with the wrapped decoder and converts the result with the help of the given
 * {@link Resources}.
 */
public class ResourceBitmapDecoder implements ResourceDecoder {
  private final Resources resources;
  private final ResourceDecoder decoder;

  public ResourceBitmapDecoder(Resources resources, ResourceDecoder decoder) {
    // Both dependencies are required, and checkNotNull throws at construction rather than on the
    // first decode.
    this.resources = Preconditions.checkNotNull(resources);
    this.decoder = Preconditions.checkNotNull(decoder);
  }

  @Override
  public Resource decode(Object source, int width, int height, Options options)
      throws IOException {
    Resource decoded = decoder.decode(source, width, height, options);
    // obtain returns null when the delegate decoded nothing, so a failed decode stays null instead
    // of being wrapped.
    return LazyBitmapDrawableResource.obtain(resources, decoded);
  }

  @Override
  public boolean handles(Object source, Options options) throws IOException {
    return decoder.handles(source, options);
  }
}
