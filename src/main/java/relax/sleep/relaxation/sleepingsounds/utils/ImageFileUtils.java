/*
 * Copies a file byte for byte through an 8 KB buffer and reports success as a boolean instead of
 * throwing.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger;

/** Copies image files. */
public final class ImageFileUtils {
    private ImageFileUtils() {
    }

    /** Copies source to target, replacing target; returns false when either can't be opened. */
    public static boolean copyFile(String source, String target) {
        // Try-with-resources closes both streams on every path. An existing target is truncated
        // when it is opened.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8 * 1024];
            // read returns -1 only at end of stream. Writing only the bytes just read keeps a
            // short last chunk from adding stale buffer bytes.
            for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            Logger.e(e.toString());
            return false;
        }
    }
}
