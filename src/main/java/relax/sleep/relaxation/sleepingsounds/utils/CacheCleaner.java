/*
 * Provides one shared instance that clears image caches used through Glide. clearAll runs the
 * steps in order: it empties the in-memory cache, empties the disk cache, then deletes the
 * image_manager_disk_cache folder under the external cache directory. Each clear method checks
 * whether it is running on the main thread, because Glide needs memory clearing on that thread and
 * disk clearing off it. Errors are caught and printed, so a failed step does not stop the caller.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.io.File;

public class CacheCleaner {

    private static CacheCleaner instance;

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards.
     */
    public static CacheCleaner getInstance() {
        if (instance == null) {
            instance = new CacheCleaner();
        }
        return instance;
    }

    /**
     * Removes children before their parent. A directory is deleted only if it is empty once its
     * children are gone, so one file that cannot be deleted keeps all its ancestors. Passing false
     * for deleteThisPath empties a directory but keeps it. An empty path does nothing.
     */
    private void deleteRecursively(String filePath, boolean deleteThisPath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {
                    File files[] = file.listFiles();
                    for (File childFile : files) {
                        deleteRecursively(childFile.getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else {
                        if (file.listFiles().length == 0) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void clearMemory(Context context) {
        try {
            // Glide only allows clearing the memory cache on the main thread
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearDiskCache(Context context) {
        try {
            // Disk cache must be cleared off the main thread
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // When called on the main thread, the work moves to a new thread, so this method
                // returns before the disk cache is cleared.
                new Thread(() -> Glide.get(context).clearDiskCache()).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearAll(Context context) {
        clearMemory(context);
        clearDiskCache(context);
        deleteRecursively(context.getExternalCacheDir() + File.separator + "image_manager_disk_cache", true);
    }

}
