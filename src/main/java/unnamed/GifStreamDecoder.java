/*
 * Turns GIF input streams into Glide resources by handing their bytes to another decoder.
 * handles() accepts a stream only when the GIF animation option is not disabled and the header
 * parsers identify the data as a GIF. decode() reads the whole stream into memory, wraps the bytes
 * in a ByteBuffer and passes them on together with the requested size and options. The
 * Object-typed interface methods cast the source to InputStream and forward to the stream methods.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class GifStreamDecoder implements ResourceDecoder {
  /**
   * Header parsers that ImageHeaderParserUtils uses to detect the stream's image type.
   */
  private final List<ImageHeaderParser> options;
  private final ResourceDecoder decoder;
  /**
   * Array pool lent to the header parsers while they inspect the stream.
   */
  private final ArrayPool parserPool;

  public GifStreamDecoder(List<ImageHeaderParser> options, ResourceDecoder decoder,
                          ArrayPool parserPool) {
    this.options = options;
    this.decoder = decoder;
    this.parserPool = parserPool;
  }

  /**
   * Reads to end of stream in chunks of at most 16384 bytes, so a 40000-byte stream might arrive
   * as 16384, 16384 and 7232 bytes. Any IOException returns null instead of propagating, and the
   * stream is not closed here.
   */
  private static byte[] readBytes(InputStream is) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream(16384);
    try {
      byte[] buffer = new byte[16384];
      int nRead;
      while ((nRead = is.read(buffer)) != -1) {
        baos.write(buffer, 0, nRead);
      }
      baos.flush();
    } catch (IOException e) {
      return null;
    }
    return baos.toByteArray();
  }

  public boolean handlesStream(InputStream source, Options options) throws IOException {
    // Because && short-circuits, the header check runs only when animation is not disabled.
    return !((Boolean) options.get(GifOptions.DISABLE_ANIMATION)) && ImageHeaderParserUtils.getType(
            this.options, source, this.parserPool) == ImageHeaderParser.ImageType.GIF;
  }

  public Resource decodeStream(InputStream source, int width, int height,
                                      Options decodeOptions) throws IOException {
    byte[] data = readBytes(source);
    // A read failure makes decode return null rather than throw.
    if (data == null) return null;
    ByteBuffer byteBuffer = ByteBuffer.wrap(data);
    return decoder.decode(byteBuffer, width, height, decodeOptions);
  }

  @Override
  public Resource decode(Object source, int width, int height,
                                Options decodeOptions) throws IOException {
    return decodeStream((InputStream) source, width, height, decodeOptions);
  }

  @Override
  public boolean handles(Object source, Options options) throws IOException {
    return handlesStream((InputStream) source, options);
  }
}
