package unnamed;

import android.content.res.Resources;

/**
 * Converts a decoded resource with the help of the given {@link Resources}.
 */
public class ResourceDrawableTransformer implements ResourceTransformer {
  private final Resources resources;

  public ResourceDrawableTransformer(Resources resources) {
    this.resources = Preconditions.checkNotNull(resources);
  }

  @Override
  public DecodedResource transform(DecodedResource resource, DecodeOptions options) {
    // The options are ignored; the result depends only on the given resource and the stored
    // Resources.
    return ResourceUtils.convertResource(resources, resource);
  }
}
