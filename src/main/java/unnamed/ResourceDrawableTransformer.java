/*
 * Transcodes a decoded bitmap resource into a lazily created BitmapDrawable resource using the
 * given Resources. The options argument is ignored.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.Preconditions;
import android.content.res.Resources;

/**
 * Converts a decoded resource with the help of the given {@link Resources}.
 */
public class ResourceDrawableTransformer implements ResourceTranscoder {
  private final Resources resources;

  public ResourceDrawableTransformer(Resources resources) {
    // A null Resources is rejected here, when the object is constructed.
    this.resources = Preconditions.checkNotNull(resources);
  }

  @Override
  public Resource transcode(Resource resource, Options options) {
    // No drawable is built yet; it is created only when the returned resource is first read.
    return LazyBitmapDrawableResource.obtain(resources, resource);
  }
}
