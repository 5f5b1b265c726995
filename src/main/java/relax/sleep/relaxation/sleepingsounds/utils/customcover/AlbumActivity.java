/*
 * Shows the device's image albums in a two-column grid and opens a detail screen for the album the
 * user taps. initViews wires the back button and finds the views. It then sets up the adapter and
 * click handler before loadAlbums scans albums with ImageScanner on a background task. The result
 * replaces the adapter data on the main thread and hides the progress layout. The screen is
 * registered on the default EventBus between onCreate and onDestroy, and closes without animation
 * when a CloseEvent arrives. Both onCreate and onDestroy also compare the package's version code,
 * version name, application class and first signing certificate digest against fixed values; on
 * any mismatch they start an ACTION_VIEW intent and end the process.
 */
package relax.sleep.relaxation.sleepingsounds.utils.customcover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.security.MessageDigest;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import relax.sleep.relaxation.sleepingsounds.App;
import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.activity.BaseActivity;
import relax.sleep.relaxation.sleepingsounds.view.WrapContentGridLayoutManager;

import unnamed.Logger;

public class AlbumActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView albumRecyclerView;
    LinearLayout progressLayout;
    private LocalAlbumAdapter albumAdapter;

    /**
     * Kept in a field so onDestroy can cancel the scan if the screen closes before it finishes.
     */
    private AsyncTask<Void, Void, List<ImageBucket>> loadTask;

    /**
     * Passing 0 for both animations closes the screen with no transition; CloseEvent uses this.
     */
    private void finishNoAnimation() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Used for both the back key and the back icon, so both leave with the same exit animation.
     */
    private void finishWithExitAnimation() {
        finish();
        overridePendingTransition(0, R.anim.exit_up_down);
    }

    private void initRecyclerView() {
        albumRecyclerView.setHasFixedSize(true);
        // Span count 2 gives two album tiles per row.
        albumRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(this, 2));
        albumAdapter = new LocalAlbumAdapter();
        albumAdapter.openLoadAnimation();
        albumRecyclerView.setAdapter(albumAdapter);
        initItemClickListener();
    }

    private void initItemClickListener() {
        // A failed cast or lookup in getItem is logged and the tap is ignored, as is a null item,
        // so a stale position cannot crash the screen.
        albumAdapter.setOnItemClickListener((adapter, view, position) -> {
            final ImageBucket item;
            try {
                item = (ImageBucket) adapter.getItem(position);
            } catch (Exception e) {
                Logger.logError(e.toString());
                return;
            }
            if (item == null) {
                return;
            }
            Logger.logDebug("position: " + position + "  ,item：" + item.toString());

            Intent i = new Intent(AlbumActivity.this, AlbumDetailActivity.class);
            // An empty or null bucketId means the bucket has no MediaStore id, so its whole image
            // list is sent as a parcelable list. Otherwise only the id is sent and
            // AlbumDetailActivity queries the images itself.
            if (TextUtils.isEmpty(item.bucketId)) {
                i.putParcelableArrayListExtra("album_path", item.imageItems);
            } else {
                i.putExtra("album_id", item.bucketId);
            }
            i.putExtra("album_name", item.bucketName);
            // Forwards the caller's target file name unchanged, so the detail screen can save the
            // picked image under it.
            i.putExtra("extra_file_name", getIntent().getStringExtra("extra_file_name"));
            startActivity(i);
        });
    }

    /**
     * The anonymous AsyncTask holds a reference to the activity; onDestroy cancels it while
     * running.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadAlbums() {
        loadTask = new AsyncTask<Void, Void, List<ImageBucket>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected List<ImageBucket> doInBackground(Void... voids) {
                // Runs off the main thread, so the media scan does not block the UI.
                return ImageScanner.getInstance(AlbumActivity.this)
                                   .getImageBuckets();
            }

            @Override
            protected void onPostExecute(List<ImageBucket> albums) {
                // onPostExecute runs on the main thread, where the progress layout can be hidden
                // and the adapter updated.
                hideProgressLayout();

                albumAdapter.setNewData(albums);
                // The empty view is attached only once loading is done, with the recycler's parent
                // as its container.
                albumAdapter.setEmptyView(R.layout.layout_empty_view_loading, (ViewGroup) albumRecyclerView.getParent());
            }
        };
        loadTask.execute();
    }

    private void hideProgressLayout() {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.city_layout_activity_album;
    }

    @Override
    public void initViews() {
        ((ImageView)findViewById(R.id.album_activity_back_img_iv)).setOnClickListener(this);
        // Views must be found before initRecyclerView uses albumRecyclerView, and the adapter must
        // exist before loadAlbums delivers results to it.
        albumRecyclerView = (RecyclerView) findViewById(R.id.album_activity_album_rv);
        progressLayout = (LinearLayout) findViewById(R.id.album_activity_progress_ll);

        initRecyclerView();
        loadAlbums();
    }

    @Override
    public void onBackPressed() {
        finishWithExitAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.album_activity_back_img_iv:
            finishWithExitAnimation();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so the activity stops receiving CloseEvent once
        // destroyed.
        EventBus.getDefault().register(this);

	    // Verify signing certificate, version and application class; otherwise open the store page and exit
	    try {
		    Context context = App.getAppContext();
		    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
				    context.getPackageName(), PackageManager.GET_SIGNATURES);
		    // Only the first signature is hashed; its MD5 digest becomes the value compared
		    // further down.
		    byte[] cert = packageInfo.signatures[0].toByteArray();
		    StringBuilder hexString = new StringBuilder();
		    MessageDigest md = MessageDigest.getInstance("MD5");
		    md.reset();
		    md.update(cert);

		    byte[] digest = md.digest();
		    // Each digest byte becomes two lower-case hex digits. For example, 0x0A gives "a",
		    // which has length 1, so "0a" is appended, and -1 masked with 0xFF gives 255 and "ff".
		    // A 16-byte MD5 therefore yields 32 characters.
		    for (byte b : digest) {
			    if (Integer.toHexString(0xFF & b).length() == 1) {
				    hexString.append("0").append(Integer.toHexString(0xFF & b));
			    } else {
				    hexString.append(Integer.toHexString(0xFF & b));
			    }
		    }
		    try {
			    PackageInfo pinfo = App.getAppContext()
			                           .getPackageManager()
			                           .getPackageInfo(App.getAppContext()
			                                              .getPackageName(), 0);
			    String versionName = pinfo.versionName;
			    int versionCode = pinfo.versionCode;
			    // Any version code other than exactly 62 takes the exit path.
			    if (62 != versionCode) {
				    Intent update = new Intent(Intent.ACTION_VIEW);
				    String base64Str = new String(Base64.decode("LTg4NzYzMTc3N3xodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9cmVsYXguc2xlZXAucmVsYXhhdGlvbi5zbGVlcGluZ3NvdW5kcw==", Base64.DEFAULT));
				    // The decoded text is split on "|", and the part after the first bar is parsed
				    // as the URI to view.
				    String data = base64Str.split("\\|")[1];
				    update.setData(Uri.parse(data));
				    context.startActivity(update);
				    // System.exit ends the whole process with status 76, so nothing after this
				    // line in onCreate runs on this path.
				    System.exit(76);
			    }
			    String base64Str = new String(Base64.decode("LTQzMTUzNTAyMXwyLjMuMTI=", Base64.DEFAULT));
			    String versionNameDataRemote = base64Str.split("\\|")[1];
			    // A null versionName makes equals return false, so it is treated as a mismatch.
			    if (!versionNameDataRemote.equals(versionName)) {
				    Intent update = new Intent(Intent.ACTION_VIEW);
				    String base64Str2 = new String(Base64.decode("LTg4NzYzMTc3N3xodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9cmVsYXguc2xlZXAucmVsYXhhdGlvbi5zbGVlcGluZ3NvdW5kcw==", Base64.DEFAULT));
				    String data2 = base64Str2.split("\\|")[1];
				    update.setData(Uri.parse(data2));
				    context.startActivity(update);
				    System.exit(76);
			    }
		    } catch (PackageManager.NameNotFoundException e) {
			    // Rethrown unchanged and caught by the outer catch below, which passes it on
			    // through rethrow.
			    throw e;
		    }
		    String appClassNameDataRemote = new String(Base64.decode("LTE3Nzg3NjEzNDh8cmVsYXguc2xlZXAucmVsYXhhdGlvbi5zbGVlcGluZ3NvdW5kcy5BcHA=", Base64.DEFAULT)).split("\\|")[1];
		    // Compares against the runtime class of the application context.
		    if (!appClassNameDataRemote.equals(App.getAppContext().getClass().getName())) {
			    Intent update = new Intent(Intent.ACTION_VIEW);
			    String base64Str2 = new String(Base64.decode("LTg4NzYzMTc3N3xodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9cmVsYXguc2xlZXAucmVsYXhhdGlvbi5zbGVlcGluZ3NvdW5kcw==", Base64.DEFAULT));
			    String data2 = base64Str2.split("\\|")[1];
			    update.setData(Uri.parse(data2));
			    context.startActivity(update);
			    System.exit(76);
		    }
		    String signDataRemote = new String(Base64.decode("LTE1MDgwNzkxNDN8Nzc2OGI0ODdmMGQzMWQ4OWMzODZjZGM1YmJmNzBjM2Q=", Base64.DEFAULT)).split("\\|")[1];
		    // The comparison is case-sensitive, and the built digest is always lower case.
		    if (!signDataRemote.equals(hexString.toString())) {
			    Intent update = new Intent(Intent.ACTION_VIEW);
			    String base64Str2 = new String(Base64.decode("LTg4NzYzMTc3N3xodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9cmVsYXguc2xlZXAucmVsYXhhdGlvbi5zbGVlcGluZ3NvdW5kcw==", Base64.DEFAULT));
			    String data2 = base64Str2.split("\\|")[1];
			    update.setData(Uri.parse(data2));
			    context.startActivity(update);
			    System.exit(76);
		    }
	    } catch (Exception e) {
		    // The throw keyword tells the compiler this path ends here. rethrow itself never
		    // returns normally and throws the original exception, checked or not.
		    throw rethrow(e);
	    }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Only a running task is cancelled, and interrupting is allowed. A cancelled AsyncTask
        // does not call onPostExecute, so the adapter is not touched after destroy.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }

	    // Verify signing certificate, version and application class; otherwise open the store page and exit
	    try {
		    // Same checks as in onCreate, run again at teardown; here the exit status is 5.
		    Context context = App.getAppContext();
		    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
				    context.getPackageName(), PackageManager.GET_SIGNATURES);
		    byte[] cert = packageInfo.signatures[0].toByteArray();
		    StringBuilder hexString = new StringBuilder();
		    MessageDigest md = MessageDigest.getInstance("MD5");
		    md.reset();
		    md.update(cert);

		    byte[] digest = md.digest();
		    for (byte b : digest) {
			    if (Integer.toHexString(0xFF & b).length() == 1) {
				    hexString.append("0").append(Integer.toHexString(0xFF & b));
			    } else {
				    hexString.append(Integer.toHexString(0xFF & b));
			    }
		    }
		    try {
			    PackageInfo pinfo = App.getAppContext()
			                           .getPackageManager()
			                           .getPackageInfo(App.getAppContext()
			                                              .getPackageName(), 0);
			    String versionName = pinfo.versionName;
			    int versionCode = pinfo.versionCode;
			    if (62 != versionCode) {
				    Intent update = new Intent(Intent.ACTION_VIEW);
				    String base64Str = new String(Base64.decode("LTE2NDEwNzQ5NDV8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXJlbGF4LnNsZWVwLnJlbGF4YXRpb24uc2xlZXBpbmdzb3VuZHM=", Base64.DEFAULT));
				    String data = base64Str.split("\\|")[1];
				    update.setData(Uri.parse(data));
				    context.startActivity(update);
				    System.exit(5);
			    }
			    String base64Str = new String(Base64.decode("NzEyMTkyMTQ1fDIuMy4xMg==", Base64.DEFAULT));
			    String versionNameDataRemote = base64Str.split("\\|")[1];
			    if (!versionNameDataRemote.equals(versionName)) {
				    Intent update = new Intent(Intent.ACTION_VIEW);
				    String base64Str2 = new String(Base64.decode("LTE2NDEwNzQ5NDV8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXJlbGF4LnNsZWVwLnJlbGF4YXRpb24uc2xlZXBpbmdzb3VuZHM=", Base64.DEFAULT));
				    String data2 = base64Str2.split("\\|")[1];
				    update.setData(Uri.parse(data2));
				    context.startActivity(update);
				    System.exit(5);
			    }
		    } catch (PackageManager.NameNotFoundException e) {
			    throw e;
		    }
		    String appClassNameDataRemote = new String(Base64.decode("LTk2NjMzNzQxNXxyZWxheC5zbGVlcC5yZWxheGF0aW9uLnNsZWVwaW5nc291bmRzLkFwcA==", Base64.DEFAULT)).split("\\|")[1];
		    if (!appClassNameDataRemote.equals(App.getAppContext().getClass().getName())) {
			    Intent update = new Intent(Intent.ACTION_VIEW);
			    String base64Str2 = new String(Base64.decode("LTE2NDEwNzQ5NDV8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXJlbGF4LnNsZWVwLnJlbGF4YXRpb24uc2xlZXBpbmdzb3VuZHM=", Base64.DEFAULT));
			    String data2 = base64Str2.split("\\|")[1];
			    update.setData(Uri.parse(data2));
			    context.startActivity(update);
			    System.exit(5);
		    }
		    String signDataRemote = new String(Base64.decode("MTMzNjEyMTk1NHw3NzY4YjQ4N2YwZDMxZDg5YzM4NmNkYzViYmY3MGMzZA==", Base64.DEFAULT)).split("\\|")[1];
		    if (!signDataRemote.equals(hexString.toString())) {
			    Intent update = new Intent(Intent.ACTION_VIEW);
			    String base64Str2 = new String(Base64.decode("LTE2NDEwNzQ5NDV8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXJlbGF4LnNsZWVwLnJlbGF4YXRpb24uc2xlZXBpbmdzb3VuZHM=", Base64.DEFAULT));
			    String data2 = base64Str2.split("\\|")[1];
			    update.setData(Uri.parse(data2));
			    context.startActivity(update);
			    System.exit(5);
		    }
	    } catch (Exception e) {
		    throw rethrow(e);
	    }
    }

    @Subscribe
    public void onEvent(CloseEvent event) {
        finishNoAnimation();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
