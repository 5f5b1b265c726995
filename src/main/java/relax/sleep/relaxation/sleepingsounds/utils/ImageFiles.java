/*
 * Builds .jpg paths inside a sleep_sounds folder under the app's external Pictures directory and
 * creates that folder when needed.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import android.os.Environment;

import java.io.File;

import relax.sleep.relaxation.sleepingsounds.App;

import unnamed.Logger;

public class ImageFiles {

    public static void ensureDirExists(String path) {
        File file = new File(path);
        // Both the parent and the path itself are created as directories. mkdirs failures are only
        // logged, so callers cannot assume the folder exists.
        if (file.getParentFile() != null && !file.getParentFile().exists()){
            boolean created = file.getParentFile().mkdirs();
            Logger.debug("mkdirs is success: " + created);
        }
        if (!file.exists()){
            boolean created = file.mkdirs();
            Logger.debug("mkdir is success: " + created);
        }
    }

    public static String getImagePath(String path) {
        // For example, "rain" becomes the Pictures directory plus /sleep_sounds/rain.jpg. Only the
        // folder is created, not the file.
        String mPath = getPicturesDir() + path + ".jpg";
        ensureDirExists(getPicturesDir());
        return mPath;
    }

    private static String getPicturesDir() {
        return App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/sleep_sounds/";
    }
}
