package unnamed;

import android.graphics.drawable.BitmapDrawable;

import java.io.File;

/**
 * Writes out the bitmaps of {@link android.graphics.drawable.BitmapDrawable} resources.
 */
public class BitmapDrawableEncoder implements ResourceEncoder {
  private final BitmapPool bitmapPool;
  private final ResourceEncoder encoder;

  public BitmapDrawableEncoder(BitmapPool bitmapPool, ResourceEncoder encoder) {
    this.bitmapPool = bitmapPool;
    this.encoder = encoder;
  }

  public boolean encodeDrawable(DecodedResource resource, File destination, DecodeOptions options) {
    // The resource must hold a BitmapDrawable, or the cast fails; its bitmap is passed on together
    // with this encoder's pool.
    return encoder.encode(new BitmapResource(((BitmapDrawable) resource.get()).getBitmap(), bitmapPool), destination, options);
  }

  @Override
  public EncodeStrategy getEncodeStrategy(DecodeOptions options) {
    // Delegated so the strategy always matches the wrapped encoder.
    return encoder.getEncodeStrategy(options);
  }

  @Override
  public boolean encode(Object resource, File destination, DecodeOptions options) {
    // The caller must pass a DecodedResource.
    return encodeDrawable((DecodedResource) resource, destination, options);
  }
}
