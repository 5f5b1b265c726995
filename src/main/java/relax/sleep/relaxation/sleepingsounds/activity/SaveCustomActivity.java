/*
 * Lets the user name a custom sound and choose its cover, either creating a new entry or editing a
 * MainSound passed in the intent. The choice lives in selectedIndex and imagePath: a grid click
 * picks a built-in cover, and a gallery pick is copied into app storage and returns as an
 * ImagePathEvent that this activity both posts and receives. Saving either updates the repository
 * and posts a RefreshEvent, or posts a CustomSoundEvent. When ads apply, an interstitial is loaded
 * during setup with backoff retries, and saving shows it if ready, leaving finish to the ad
 * callbacks.
 */
package relax.sleep.relaxation.sleepingsounds.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qw.soul.permission.SoulPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.adapter.SaveCustomAdapter;
import relax.sleep.relaxation.sleepingsounds.entity.MainSound;
import relax.sleep.relaxation.sleepingsounds.view.WrapContentGridLayoutManager;

import unnamed.AdClickTracker;
import unnamed.ActivitySaveCustomBinding;
import org.greenrobot.eventbus.EventBus;
import unnamed.SoundRepository;
import relax.sleep.relaxation.sleepingsounds.view.XDialog;
import org.greenrobot.eventbus.Subscribe;
import kotlin.io.CloseableKt;
import unnamed.RefreshEvent;
import unnamed.CustomSoundEvent;
import unnamed.Logger;
import kotlin.io.ByteStreamsKt;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;
import unnamed.ImagePathEvent;

public final class SaveCustomActivity extends BaseActivity<ActivitySaveCustomBinding> {
    /**
     * Run by the interstitial listener once the ad is hidden or fails to display; every
     * implementation shown finishes the activity.
     */
    public interface FinishCallback {
        void onFinish();
    }
    /**
     * Null until initCoverGrid runs; each use below checks it first.
     */
    private SaveCustomAdapter adapter;
    /**
     * Cover grid position from 0 to 7, saved as the sound's image index; 0 to 6 are built-in
     * drawables, and 7 means the custom image in imagePath.
     */
    private int selectedIndex;
    /**
     * Absolute path of the copied custom image; it is reset to null whenever a built-in cover is
     * clicked.
     */
    private String imagePath;
    private MainSound sound;
    private boolean isEditMode;
    private String fileName;
    /**
     * Identifies the gallery pick result in onActivityResult.
     */
    private final int pickRequestCode = 1001;
    private MaxInterstitialAd interstitialAd;
    /**
     * True only after a load finished with isReady. It is cleared when a load starts, fails, is
     * hidden or fails to display, and save checks it before showing the ad.
     */
    private boolean interstitialReady;
    /**
     * Count of consecutive load failures, used as the backoff exponent and reset to 0 on a
     * successful load.
     */
    private double retryAttempt;
    protected final MaxInterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    protected final void setInterstitialReady(boolean interstitialReady) {
        this.interstitialReady = interstitialReady;
    }

    // Static accessors used by the ad listener and the permission callback.
    public static final void setRetryAttempt(SaveCustomActivity activity, double retryAttempt) {
        activity.retryAttempt = retryAttempt;
    }

    public static final void setFileName(SaveCustomActivity activity, String fileName) {
        activity.fileName = fileName;
    }

    public static final double getRetryAttempt(SaveCustomActivity activity) {
        return activity.retryAttempt;
    }

    public static final String getFileName(SaveCustomActivity activity) {
        return activity.fileName;
    }

    @Override
    protected ActivitySaveCustomBinding createBinding() {
        ActivitySaveCustomBinding binding = ActivitySaveCustomBinding.inflate(this.getLayoutInflater());
        return binding;
    }

    @Override
    public void initData() {
        isEditMode = getIntent().getBooleanExtra("extra_edit", false);
        sound = getIntent().getParcelableExtra("extra_sound");
        // Editing needs a sound to fill the form from; without one, setup stops before the grid
        // and buttons are wired and no ad is loaded.
        if (isEditMode && sound == null) return;

        initCoverGrid();

        if (isEditMode) {
            binding.mainTitle.setText(getString(R.string.edit_custom));
            if (!TextUtils.isEmpty(sound.getName())) {
                binding.etTitle.setText(sound.getName());
            }
            // selectedIndex must be set before getSelectedImageRes runs. For example, a stored
            // index 3 highlights bg_sky, while 7 yields 0 so that the custom path is shown
            // instead.
            imagePath = sound != null ? sound.getImagePath() : null;
            selectedIndex = sound != null ? sound.getImageIndex() : 0;
            if (adapter != null) {
                adapter.setCustomImagePath(this.imagePath);
                adapter.setSelectedImage(getSelectedImageRes());
                adapter.notifyDataSetChanged();
            }
        }

        // The interstitial is loaded now so it can be shown on save; if the SDK isn't initialized
        // yet, loading waits for the initialization callback.
        if (AdClickTracker.shouldShowAds()) {
            boolean sdkInitialized = AppLovinSdk.getInstance(this).isInitialized();
            if (sdkInitialized) {
                this.loadInterstitialAd(new FinishCallback() {
                    @Override
                    public void onFinish() {
                        SaveCustomActivity.this.finish();
                    }
                });
            } else {
                AppLovinSdkInitializationConfiguration initConfiguration = AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY").setMediationProvider("max").build();
                AppLovinSdkSettings settings = AppLovinSdk.getInstance(this).getSettings();
                settings.setMuted(true);
                settings.setVerboseLogging(false);
                AppLovinSdk.getInstance(this).initialize(initConfiguration, (it) -> onSdkInitialized(SaveCustomActivity.this, it));
            }
        }
    }

    /**
     * Runs when AppLovin initialization completes, and starts the first interstitial load with a
     * callback that finishes the activity.
     */
    private static void onSdkInitialized(SaveCustomActivity activity, AppLovinSdkConfiguration configuration) {
        Logger.debug("onInitializationFinished");
        activity.loadInterstitialAd(new SaveCustomActivity$FinishCallbackImpl(activity));
    }

    private void showPremiumDialog() {
        (new XDialog.Builder(this)).setTitle(R.string.custom).setMessage(this.getString(R.string.upgrade_premium_msg)).setPositiveButton(this.getString(R.string.update_to_premium), (dialog, which) ->
                SaveCustomActivity.this.startActivity(new Intent(SaveCustomActivity.this, PremiumUpgradeActivity.class))).create().show();
    }

    /**
     * Builds the two-column cover grid from the eight-entry list and wires the item, cancel and
     * save listeners; save and cancel do nothing until this has run.
     */
    private void initCoverGrid() {
        ArrayList<Integer> images = new ArrayList<>();
        this.populateImages(images);
        this.adapter = new SaveCustomAdapter(images);
        binding.rvImages.setHasFixedSize(true);
        WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(this, 2);
        binding.rvImages.setLayoutManager(layoutManager);
        binding.rvImages.setAdapter(this.adapter);
        if (this.adapter != null) {
            this.adapter.setNewData(images);
        }

        this.setItemClickListener();
        binding.btnCancel.setOnClickListener((v) -> onCancelClicked(SaveCustomActivity.this, v));
        binding.btnSave.setOnClickListener((v) -> onSaveClicked(SaveCustomActivity.this, v));
    }

    /**
     * Edit mode writes the changed fields into the existing sound, persists it and posts a
     * RefreshEvent. Create mode posts a CustomSoundEvent carrying the title, index and image path
     * for its subscribers.
     */
    private static void onSaveClicked(SaveCustomActivity activity, View view) {
        if (activity.isEditMode) {
            if (activity.sound != null) {
                activity.sound.setName(activity.binding.etTitle.getText().toString());
                activity.sound.setImageIndex(activity.selectedIndex);
                activity.sound.setImagePath(activity.imagePath);
            }
            SoundRepository.getInstance().updateSound(activity.sound);
            EventBus.getDefault().post(new RefreshEvent(true));
        } else {
            CustomSoundEvent event = new CustomSoundEvent(activity.binding.etTitle.getText().toString(),
                    activity.selectedIndex, activity.imagePath);
            EventBus.getDefault().post(event);
        }
        // If a ready interstitial can be shown, finishing is left to the listener's onAdHidden or
        // onAdDisplayFailed; otherwise the screen closes at once.
        if (AdClickTracker.shouldShowAds() && activity.interstitialReady
                && AppLovinSdk.getInstance(activity).isInitialized()) {
            if (activity.interstitialAd != null) {
                activity.interstitialAd.showAd();
            }
            return;
        }
        activity.finish();
    }

    /**
     * The exit transition is overridden right after finish so that it applies to this close.
     */
    private static void onCancelClicked(SaveCustomActivity activity, View view) {
        activity.finish();
        activity.applyExitAnimation();
    }

    private void setItemClickListener() {
        if (this.adapter != null) {
            this.adapter.setOnItemClickListener((adapter, v, position) -> onItemClicked(SaveCustomActivity.this, adapter, v, position));
        }
    }

    /**
     * Position 7 is the custom slot. Non-premium users get the upgrade dialog, Android 13 and up
     * opens the gallery directly, and older versions request storage permission so the callback
     * can open AlbumActivity. Every other position selects a built-in cover.
     */
    private static void onItemClicked(SaveCustomActivity activity, BaseQuickAdapter adapter, View view, int position) {
        Integer item;
        if (activity.adapter != null) {
            item = activity.adapter.getItem(position);
        } else {
            item = null;
        }
        Logger.debug("position: " + position + " ,item\uff1a" + item);
        // The last item picks a custom image from the gallery
        if (7 == position) {
            if (!PrefsUtil.getBoolean("upgrade_user", false)) {
                activity.showPremiumDialog();
                return;
            }
            // TIRAMISU is API 33; from there the picker is launched without the storage permission
            // request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.pickImage();
                return;
            }
            SoulPermission.getInstance()
                    .checkAndRequestPermission("android.permission.READ_EXTERNAL_STORAGE",
                    new SaveCustomActivity$StoragePermissionCallback(activity));
            return;
        }
        // Choosing a built-in cover drops any custom image, so a save stores only the index with a
        // null path; for example, tapping position 2 saves index 2 (bg_mountain).
        activity.selectedIndex = position;
        activity.imagePath = null;
        if (item != null) {
            if (activity.adapter != null) {
                activity.adapter.setSelectedImage(item);
            }
        }
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * The chosen Uri comes back to onActivityResult under pickRequestCode.
     */
    public final void pickImage() {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        this.startActivityForResult(intent, this.pickRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled pick or missing data leaves the current selection
        // unchanged.
        if (requestCode == this.pickRequestCode && resultCode == -1 && data != null) {
            Uri selectedImageUri = data.getData();
            if (selectedImageUri != null) {
                // The copied file's path is posted as an ImagePathEvent, which this activity
                // receives in onEvent; a failed copy returns null and nothing is posted.
                String filePath = this.copyUriToFile(this, selectedImageUri);
                if (filePath != null) {
                    EventBus.getDefault().post(new ImagePathEvent(filePath));
                }
            }
        }
    }

    /**
     * Maps selectedIndex to the drawable that populateImages places at that position, so edit mode
     * highlights the stored cover. Index 7 gives 0 to match the custom slot, and 0 or any
     * out-of-range value falls back to bg_cosmos.
     */
    private int getSelectedImageRes() {
        switch (this.selectedIndex) {
            case 1:
                return R.drawable.bg_aurora;
            case 2:
                return R.drawable.bg_mountain;
            case 3:
                return R.drawable.bg_sky;
            case 4:
                return R.drawable.bg_leaves;
            case 5:
                return R.drawable.bg_city;
            case 6:
                return R.drawable.bg_keyboard;
            case 7:
                return 0;
            default:
                return R.drawable.bg_cosmos;
        }
    }

    /**
     * Each call replaces interstitialAd with a new instance and starts loading it; the given
     * callback runs when that ad closes or can't be shown.
     */
    protected final void loadInterstitialAd(FinishCallback myInterstitialAdListener) {
        this.interstitialReady = false;
        this.interstitialAd = new MaxInterstitialAd(AdClickTracker.getAdUnitIdB(), this);
        this.interstitialAd.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Logger.debug("onInterstitialLoaded");

                try {
                    MaxInterstitialAd loadedAd = SaveCustomActivity.this.getInterstitialAd();
                    if (loadedAd.isReady()) {
                        SaveCustomActivity.this.setInterstitialReady(true);
                    }
                } catch (Exception e) {
                    Logger.error(e.toString());
                }

                SaveCustomActivity.setRetryAttempt(SaveCustomActivity.this, 0.0D);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Logger.error("onInterstitialFailed, errorCode: " + error.getCode());
                SaveCustomActivity.this.setInterstitialReady(false);
                // The count is raised before the delay is computed. So the first failure waits 2^1
                // = 2 s (2000 ms), the third waits 8000 ms, and the sixth and later wait 64000 ms.
                double attempt = SaveCustomActivity.getRetryAttempt(SaveCustomActivity.this);
                SaveCustomActivity.setRetryAttempt(SaveCustomActivity.this, attempt + 1.0D);
                // Exponential backoff, capped at 2^6 seconds
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0D, Math.min(6.0D, SaveCustomActivity.getRetryAttempt(SaveCustomActivity.this))));
                // The retry is posted on the current thread's looper; if that thread has none, no
                // retry is scheduled.
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    (new Handler(looper)).postDelayed((() -> retryLoadAd(SaveCustomActivity.this)), delayMillis);
                }

                Logger.warn("full retryAttempt, after: " + delayMillis + " \u6beb\u79d2");
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Logger.debug("onInterstitialAdDisplayFailed");
                // A fresh load is requested before readiness is cleared and the screen finishes as
                // the callback dictates.
                MaxInterstitialAd currentAd = SaveCustomActivity.this.getInterstitialAd();
                if (currentAd != null) {
                    currentAd.loadAd();
                }
                // The ad never showed, so the screen finishes as it would once the ad is hidden.
                SaveCustomActivity.this.setInterstitialReady(false);
                myInterstitialAdListener.onFinish();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Logger.debug("onInterstitialShown");
                // Stores the time of the latest full-screen ad display, in epoch milliseconds,
                // under latest_showed_full_ads.
                PrefsUtil.putLong("latest_showed_full_ads", System.currentTimeMillis());
            }

            // Skips the reload once the activity is finishing, so no further load requests come
            // from pending retries.
            private void retryLoadAd(SaveCustomActivity activity) {
                if (!activity.isFinishing()) {
                    MaxInterstitialAd currentAd = activity.getInterstitialAd();
                    if (currentAd != null) {
                        currentAd.loadAd();
                    }

                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Logger.trace();
                AdClickTracker.recordAdClick();
            }

            @Override
            public void onAdExpanded(MaxAd ad) {
                Logger.debug("onInterstitialExpanded");
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                Logger.debug("onInterstitialCollapsed");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Logger.debug("onInterstitialDismissed");
                // Closing the ad ends the save flow: readiness is cleared and the callback
                // finishes the activity.
                SaveCustomActivity.this.setInterstitialReady(false);
                myInterstitialAdListener.onFinish();
            }
        });
        if (this.interstitialAd != null) {
            this.interstitialAd.loadAd();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.applyExitAnimation();
    }

    /**
     * Only the create flow gets the zoom-out exit; edit mode keeps the default transition.
     */
    private void applyExitAnimation() {
        if (!this.isEditMode) {
            this.overridePendingTransition(0, R.anim.zoomout);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives ImagePathEvent for
        // the whole life of the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // The interstitial is destroyed before the base teardown, while the reference is still
        // held.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Selects the custom slot for a newly copied image. It sets index 7, stores the path, and sets
     * the adapter's selected drawable to 0 so the custom path is displayed.
     */
    @Subscribe
    public final void onEvent(ImagePathEvent event) {
        this.selectedIndex = 7;
        this.imagePath = event.getImagePath();
        if (this.adapter != null) {
            this.adapter.setSelectedImage(0);
            this.adapter.setCustomImagePath(this.imagePath);
            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * Copies the picked image into the app's external Pictures/sleep_sounds directory. The file is
     * named from the extra_file_name intent extra, or from a random UUID when that extra is empty,
     * and always gets a .jpg suffix; for example, an extra of abc gives .../sleep_sounds/abc.jpg.
     * Returns the absolute path, or null if any step throws.
     */
    private final String copyUriToFile(final Context context, final Uri uri) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            String customFileName = this.getIntent().getStringExtra("extra_file_name");
            if (TextUtils.isEmpty(customFileName)) {
                customFileName = "" + UUID.randomUUID();
            }

            String imageFileName = customFileName + ".jpg";
            File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "sleep_sounds");
            if (!folder.exists()) {
                // mkdirs creates every missing directory in the chain.
                folder.mkdirs();
            }

            File file = new File(folder, imageFileName);
            if (inputStream != null) {
                Throwable inputCause = null;
                try {
                    // FileOutputStream truncates an existing file, so a later pick under the same
                    // name replaces the earlier image.
                    FileOutputStream outputStream = new FileOutputStream(file);
                    Throwable outputCause = null;
                    try {
                        // Copies in 8 KiB chunks until the input is exhausted.
                        ByteStreamsKt.copyTo(inputStream, outputStream, 8 * 1024);
                    } catch (Throwable e) {
                        outputCause = e;
                        throw e;
                    } finally {
                        // closeFinally closes the stream and, when the copy threw, attaches any
                        // close failure to that exception as suppressed; the output stream is
                        // closed before the input.
                        CloseableKt.closeFinally(outputStream, outputCause);
                    }
                } catch (Throwable e) {
                    inputCause = e;
                    throw e;
                } finally {
                    CloseableKt.closeFinally(inputStream, inputCause);
                }
            }

            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Fills the grid in the order that getSelectedImageRes and onItemClicked rely on: seven
     * built-in drawables at positions 0 to 6 and a 0 placeholder at position 7 for the custom
     * image.
     */
    private void populateImages(ArrayList<Integer> list) {
        list.add(R.drawable.bg_cosmos);
        list.add(R.drawable.bg_aurora);
        list.add(R.drawable.bg_mountain);
        list.add(R.drawable.bg_sky);
        list.add(R.drawable.bg_leaves);
        list.add(R.drawable.bg_city);
        list.add(R.drawable.bg_keyboard);
        list.add(0);
    }


}
