/*
 * Queries the device's external MediaStore images, newest modification first, and groups them into
 * albums keyed by bucket id, plus an "all" album holding only the 50 newest images.
 * getImageBuckets is the entry point: it runs a fresh scan into the shared bucketMap and allBucket
 * fields, then turns the map into a list sorted by album name. One instance is shared through
 * getInstance, so each call replaces the previous scan's results.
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

/**
 * 从本地图片中，加载所有的图片列表
 */
public class ImageScanner {

    private Context context;
    private ContentResolver contentResolver;

    private ImageBucket allBucket;

    /**
     * Maps bucket id to its album; it is cleared at the start of every scan so albums never pile
     * up across calls.
     */
    private HashMap<String, ImageBucket> bucketMap = new HashMap<String, ImageBucket>();

    private static ImageScanner sInstance;

    private ImageScanner(Context context) {
        contentResolver = context.getContentResolver();
        this.context = context;
    }

    public static ImageScanner getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImageScanner(context.getApplicationContext());
        }
        return sInstance;
    }

    private void scanImages() {
        bucketMap.clear();

        allBucket = new ImageBucket();
        allBucket.imageItems = new ArrayList<>();
        allBucket.bucketName = context.getString(R.string.cml_action_album_manager_video_group_all_tip);

        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED};
        Cursor cursor = null;
        try {
            // Sorting by DATE_MODIFIED descending makes each album's list, and the all album,
            // start with the newest image, which LocalAlbumAdapter shows as the cover.
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
            if (cursor != null && cursor.moveToFirst()) {
                int count = 0;
                int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);

                do {
                    String _id = cursor.getString(idColumn);
                    String path = cursor.getString(dataColumn);
                    String bucketName = cursor.getString(bucketNameColumn);
                    String bucketId = cursor.getString(bucketIdColumn);
                    // An album is created on the first row seen for its bucket id. The key is the
                    // bucket id rather than the display name, so two folders with the same name
                    // stay separate.
                    ImageBucket bucket = bucketMap.get(bucketId);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucketMap.put(bucketId, bucket);
                        bucket.imageItems = new ArrayList<ImageItem>();
                        bucket.bucketName = bucketName;
                        bucket.bucketId = bucketId;
                    }
                    bucket.count++;
                    ImageItem imageItem = new ImageItem();
                    imageItem.setId(_id);
                    imageItem.setPath(path);
                    bucket.imageItems.add(imageItem);

                    // 加入到all中
                    if (count < 50) {
                        allBucket.count++;
                        ImageItem imageItemCopy = new ImageItem();
                        imageItemCopy.setId(_id);
                        imageItemCopy.setPath(path);
                        allBucket.imageItems.add(imageItemCopy);
                        count++;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Logger.log(e.toString());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    public List<ImageBucket> getImageBuckets() {
        scanImages();

        List<ImageBucket> dataList = new ArrayList<>();
        for (Map.Entry<String, ImageBucket> entry : bucketMap.entrySet()) {
            dataList.add(entry.getValue());
        }
        // The all album is put first only when at least one album exists, so a device with no
        // images or a failed scan yields an empty list rather than a lone empty all album.
        if (dataList.size() > 0) {
            Collections.sort(dataList, new BucketComparator());
            dataList.add(0, allBucket);
        }
        return dataList;
    }

    class BucketComparator implements Comparator<ImageBucket> {
        @Override
        public int compare(ImageBucket lhs, ImageBucket rhs) {
            String lName = lhs.bucketName;
            String rName = rhs.bucketName;

            if (lName == null && rName == null) {
                return 0;
            }

            if (lName == null) {
                return -1;
            }

            if (rName == null) {
                return 1;
            }
            return rName.compareToIgnoreCase(lName);
        }
    }
}
