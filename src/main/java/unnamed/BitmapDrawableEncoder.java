/*
 * Lets a bitmap encoder write BitmapDrawable resources. The drawable's bitmap is unwrapped,
 * wrapped again as a BitmapResource backed by the supplied pool, and handed to the delegate
 * encoder. The encode strategy reported is the delegate's, unchanged.
 */
package unnamed;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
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

  public boolean encodeDrawable(Resource resource, File destination, Options options) {
    // The resource content is cast to BitmapDrawable, so any other drawable type throws
    // ClassCastException here.
    return encoder.encode(new BitmapResource(((BitmapDrawable) resource.get()).getBitmap(), bitmapPool), destination, options);
  }

  @Override
  public EncodeStrategy getEncodeStrategy(Options options) {
    // The delegate does the actual writing, so its strategy is the one that applies.
    return encoder.getEncodeStrategy(options);
  }

  @Override
  public boolean encode(Object resource, File destination, Options options) {
    // The caller must pass a Resource.
    return encodeDrawable((Resource) resource, destination, options);
  }
}
