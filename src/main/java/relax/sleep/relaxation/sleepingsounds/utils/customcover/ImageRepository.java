/*
 * Reads every image in the MediaStore external images table, newest first, and groups them into
 * buckets by bucket id, plus a separate recent bucket. One lazily created instance keeps the
 * application context, its ContentResolver, the bucket map and the recent bucket. getImageBuckets
 * reloads all of these on each call, then returns the sorted buckets with recent in front.
 */
package relax.sleep.relaxation.sleepingsounds.utils.customcover;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import relax.sleep.relaxation.sleepingsounds.R;

import unnamed.Logger;

public class ImageRepository {
    private static ImageRepository instance;
    private HashMap<String, ImageBucket> bucketMap = new HashMap<>();
    private ContentResolver resolver;
    private ImageBucket recentBucket;
    private Context context;

    private ImageRepository(Context context) {
        resolver = context.getContentResolver();
        this.context = context;
    }

    /**
     * The instance wraps the application context rather than the caller's, and any context passed
     * on later calls is ignored.
     */
    public static ImageRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ImageRepository(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Rebuilds bucketMap and recentBucket from scratch. Each image goes into its own bucket and,
     * if it is among the first 50 rows, also into recent as a separate ImageItem.
     */
    private void loadImages() {
        bucketMap.clear();
        ImageBucket imageBucket = new ImageBucket();
        recentBucket = imageBucket;
        imageBucket.imageItems = new ArrayList();
        recentBucket.bucketName = context.getString(R.string.recent);
        Cursor cursor = null;
        int i = 0;
        String[] arrStr = new String[]{"_id", "bucket_id", "_data", "bucket_display_name", "date_modified"};
        try {
            // Sorting by date_modified descending is what makes the first 50 rows the newest. A
            // null cursor or an empty result leaves only the empty recent bucket.
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrStr, null, null, "date_modified desc");
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if a column is missing. The catch below only logs
                // it, leaving the buckets empty.
                int idColumn = cursor.getColumnIndexOrThrow("_id");
                int pathColumn = cursor.getColumnIndexOrThrow("_data");
                int bucketNameColumn = cursor.getColumnIndexOrThrow("bucket_display_name");
                int bucketIdColumn = cursor.getColumnIndexOrThrow("bucket_id");
                do {
                    String id = cursor.getString(idColumn);
                    String path = cursor.getString(pathColumn);
                    String bucketName = cursor.getString(bucketNameColumn);
                    String bucketId = cursor.getString(bucketIdColumn);
                    // Buckets are keyed by bucket id, not by name, so two folders with the same
                    // display name stay separate. The name and id come from the first row seen for
                    // that id.
                    ImageBucket bucket = bucketMap.get(bucketId);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucketMap.put(bucketId, bucket);
                        bucket.imageItems = new ArrayList();
                        bucket.bucketName = bucketName;
                        bucket.bucketId = bucketId;
                    }
                    bucket.count++;
                    ImageItem imageItem = new ImageItem();
                    imageItem.setId(id);
                    imageItem.setPath(path);
                    bucket.imageItems.add(imageItem);
                    // The recent bucket holds the 50 newest images
                    if (i < 50) {
                        // i counts only rows copied into recent, so recent stops at 50 while the
                        // loop still visits every row.
                        recentBucket.count++;
                        ImageItem recentItem = new ImageItem();
                        recentItem.setId(id);
                        recentItem.setPath(path);
                        recentBucket.imageItems.add(recentItem);
                        i++;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failure partway through the scan is only logged, and the rows read before it stay
            // in their buckets.
            Logger.logError(e.toString());
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Queries MediaStore again on each call. Returns a new list with the real buckets sorted by
     * name and the recent bucket inserted first. If no bucket was found, the list is empty and
     * recent is left out too.
     */
    public List<ImageBucket> getImageBuckets() {
        loadImages();
        ArrayList arrayList = new ArrayList();
        for (Map.Entry<String, ImageBucket> entry : bucketMap.entrySet()) {
            arrayList.add(entry.getValue());
        }
        if (arrayList.size() > 0) {
            Collections.sort(arrayList, new BucketComparator());
            arrayList.add(0, recentBucket);
        }
        return arrayList;
    }

    /**
     * Orders buckets by name descending, ignoring case, because second is compared to first. Null
     * names sort before any non-null name. For example, Albums and Camera come out as Camera,
     * Albums.
     */
    class BucketComparator implements Comparator<ImageBucket> {
        public int compare(ImageBucket first, ImageBucket second) {
            String firstName = first.bucketName;
            String secondName = second.bucketName;
            if (firstName == null && secondName == null) {
                return 0;
            }
            if (firstName == null) {
                return -1;
            }
            if (secondName == null) {
                return 1;
            }
            return secondName.compareToIgnoreCase(firstName);
        }
    }
}
