/*
 * Shows one album's images in a three-column grid and, on a tap, copies the picked image to an
 * image path and announces it over EventBus. The images come either from the "album_path" list in
 * the intent, when no "album_id" is given, or from a MediaStore query for that bucket id run on a
 * worker thread, newest modified first. A pick posts CloseEvent, then ImagePathEvent with the
 * copy's path, then finishes.
 */
package relax.sleep.relaxation.sleepingsounds.utils.customcover;

import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import relax.sleep.relaxation.sleepingsounds.App;
import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.activity.BaseActivity;
import relax.sleep.relaxation.sleepingsounds.utils.ImageFiles;
import unnamed.AppUtils;
import relax.sleep.relaxation.sleepingsounds.utils.ImageFileUtils;
import relax.sleep.relaxation.sleepingsounds.view.WrapContentGridLayoutManager;

import unnamed.ImagePathEvent;
import unnamed.Logger;

public class AlbumDetailActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    private String albumId;
    /**
     * Starts empty so loadImages can append to it; in the id-less case it is replaced by the list
     * from the intent.
     */
    private List<ImageItem> imageItems = new ArrayList<>();
    private LocalAlbumDetailAdapter detailAdapter;

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.album_activity_album_rv);
        recyclerView.setHasFixedSize(true);
        detailAdapter = new LocalAlbumDetailAdapter(null);
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(this, 3));
        // 1 dp of spacing between cells across 3 columns, matching the span count above.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(AppUtils.dpToPx(1.0F), 3));
        detailAdapter.openLoadAnimation();
        recyclerView.setAdapter(detailAdapter);
        detailAdapter.setEmptyView(R.layout.layout_empty_view_loading, (ViewGroup) recyclerView.getParent());

        if (TextUtils.isEmpty(albumId)) {
            // Android returns null here if the extra is absent, so the adapter would receive null.
            imageItems = getIntent().getParcelableArrayListExtra("album_path");
            detailAdapter.setNewData(imageItems);
        } else {
            // The query runs on a plain thread and fills imageItems there. The adapter is updated
            // on the main thread only if the screen is not finishing.
            new Thread(() -> {
                loadImages();
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(() -> detailAdapter.setNewData(imageItems));
            }).start();
        }
        initItemClickListener();
    }

    private void initItemClickListener() {
        detailAdapter.setOnItemClickListener((adapter1, view, position) -> {
            final ImageItem item;
            try {
                item = (ImageItem) adapter1.getItem(position);
            } catch (Exception e) {
                Logger.logError(e.toString());
                return;
            }
            if (item == null) {
                return;
            }

            Logger.logDebug("position: " + position + "  ,item：" + item.toString());

            String absolutePath = item.getPath();

            String fileName = getIntent().getStringExtra("extra_file_name");
            if (TextUtils.isEmpty(fileName)) {
                // A random UUID is used as the name when the caller gave none, so each such pick
                // gets a separate file.
                fileName = UUID.randomUUID() + "";
            }
            String cache = ImageFiles.getImagePath(fileName);

            // The copy is requested before either event is posted, so listeners get the path of
            // the copy, not the original.
            ImageFileUtils.copyFile(absolutePath, cache);

            // CloseEvent is posted before ImagePathEvent, and both are posted before this
            // screen finishes.
            EventBus.getDefault()
                    .post(new CloseEvent());
            EventBus.getDefault().post(new ImagePathEvent(cache));

            finish();
        });
    }

    private void loadImages() {
        Cursor cursor = null;
        // DATE_MODIFIED descending puts the most recently changed images first.
        String sortOrderString = MediaStore.MediaColumns.DATE_MODIFIED + " desc";
        try {
            // Only the DATA column is fetched, and the bucket id is bound through the "?"
            // placeholder instead of being joined into the selection.
            cursor = App.getAppContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.MediaColumns.DATA}, MediaStore.Images.ImageColumns.BUCKET_ID + " = ?",
                    new String[]{albumId},
                    sortOrderString);

            // An empty result makes moveToFirst return false, so imageItems stays empty.
            if (cursor != null && cursor.moveToFirst()) {
                int fileColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                do {
                    ImageItem item = new ImageItem();
                    item.setPath(cursor.getString(fileColumn));
                    imageItems.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, so any items added before the failure are still
            // shown; finally always closes the cursor.
            Logger.logError(e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.city_layout_activity_album_detail;
    }

    @Override
    public void initViews() {
        ((ImageView)findViewById(R.id.album_activity_back_img_iv)).setOnClickListener(this);
        ((TextView)findViewById(R.id.album_activity_confirm_tv)).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.album_activity_title_tv);
        String title = getIntent().getStringExtra("album_name");
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        }
        // Must be read before initRecyclerView, which chooses between the intent list and the
        // query based on it.
        albumId = getIntent().getStringExtra("album_id");
        initRecyclerView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.album_activity_confirm_tv:
            // Confirm posts only CloseEvent, with no image path, so the album list also closes
            // without a selection.
            EventBus.getDefault()
                    .post(new CloseEvent());
            finish();
            overridePendingTransition(0, R.anim.exit_up_down);
            break;

        case R.id.album_activity_back_img_iv:
            // Back closes only this screen, leaving AlbumActivity open.
            finish();
            break;
        }
    }
}
