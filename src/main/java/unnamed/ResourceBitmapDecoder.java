package unnamed;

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
    this.resources = Preconditions.checkNotNull(resources);
    this.decoder = Preconditions.checkNotNull(decoder);
  }

  @Override
  public DecodedResource decode(Object source, int width, int height, DecodeOptions options)
      throws IOException {
    // The wrapped decoder runs first; only its result is converted.
    DecodedResource decoded = decoder.decode(source, width, height, options);
    return ResourceUtils.convertResource(resources, decoded);
  }

  @Override
  public boolean handles(Object source, DecodeOptions options) throws IOException {
    // Delegated, so this decoder accepts exactly the sources the wrapped decoder accepts, under
    // the same options.
    return decoder.handles(source, options);
  }
}
