/*
 * Shows the grid of sleep sounds and manages the interstitial and native ads around opening a
 * sound. Sounds are read from SoundRepository on a background thread. Each one gets a drawable,
 * and presets also get a localized name, before the list is handed to MainSoundAdapter on the main
 * thread. A tap on a sound entry either shows a ready interstitial, whose hidden or failed-display
 * callback opens MainSoundActivity, or opens that activity directly. Child clicks and long presses
 * open a menu for sorting, editing or deleting. A RefreshEvent reloads the list and may load a
 * native ad that is inserted as an extra list entry; both ad types retry failed loads with a
 * doubling delay.
 */
package unnamed;

import relax.sleep.relaxation.sleepingsounds.utils.ProcessThrottle;
import relax.sleep.relaxation.sleepingsounds.utils.ServiceLauncher;
import relax.sleep.relaxation.sleepingsounds.view.XMenuDialog;
import relax.sleep.relaxation.sleepingsounds.utils.ToastUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;

import static unnamed.Logger.logAdEvent;
import static unnamed.Logger.logError;
import static unnamed.Logger.logInfo;
import static unnamed.Logger.logMessage;
import static unnamed.Logger.logWithTag;
import static kotlin.jvm.internal.Intrinsics.checkNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;

import java.util.List;
import java.util.concurrent.TimeUnit;

import relax.sleep.relaxation.sleepingsounds.App;
import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.activity.MainActivity;
import relax.sleep.relaxation.sleepingsounds.activity.MainSoundActivity;
import relax.sleep.relaxation.sleepingsounds.activity.SaveCustomActivity;
import relax.sleep.relaxation.sleepingsounds.activity.SortSoundActivity;
import relax.sleep.relaxation.sleepingsounds.adapter.MainSoundAdapter;
import relax.sleep.relaxation.sleepingsounds.entity.MainSound;
import relax.sleep.relaxation.sleepingsounds.view.WrapContentGridLayoutManager;

/**
 * The ad objects, their retry counters and the list state all live in these instance fields, so
 * the ad callbacks and list listeners below read and write the same state.
 */
public final class MainSoundFragment extends BaseFragment {

   private MaxInterstitialAd interstitialAd;
   /**
    * Counts consecutive interstitial load failures and serves as the exponent of the retry delay;
    * onAdLoaded resets it to zero.
    */
   private  double interstitialRetryAttempt;
   /**
    * Set only when a load reports isReady, and cleared on a new load, load failure, hide or
    * display failure; item clicks show the interstitial only while it is true.
    */
   private  boolean interstitialReady;
   private MaxNativeAdView nativeAdView;
   private MaxNativeAdLoader nativeAdLoader;
   /**
    * The native ad currently placed in the list, kept so it can be destroyed when a newer ad
    * replaces it and in onDestroy.
    */
   private MaxAd nativeAd;
   /**
    * Counts consecutive native load failures, using the same backoff as interstitialRetryAttempt,
    * and is reset when a native ad loads.
    */
   private  double nativeRetryAttempt;



  private RecyclerView recyclerView;

  private MainSoundAdapter soundAdapter;
  /**
   * Written by the item click listener and read by openMainSoundActivity, which may run later from
   * an interstitial callback, so the last tapped sound is kept here instead of being passed as an
   * argument.
   */
  private MainSound selectedSound;

    @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Paired with unregister in onDestroy, so RefreshEvent reaches this fragment from creation
    // until destruction.
    EventBus.getDefault().register(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_main;
  }

  @Override
  public void initViews(View rootView) {
    // The adapter must exist before loadSoundsAsync, whose main-thread callback writes into it;
    // false skips the ad refresh on the first load.
    initRecyclerView(rootView);
    loadSoundsAsync(false);
  }

  private void initRecyclerView(View rootView) {
    // A null root leaves recyclerView null, and the checkNotNull call below then throws instead of
    // failing later.
    recyclerView = rootView == null ? null : (RecyclerView) rootView.findViewById(R.id.recycler_view);
    // Starts with no data; rows appear only when loadSoundsAsync calls setNewData.
    soundAdapter = new MainSoundAdapter(null);

    // Lays the items out two per row.
    WrapContentGridLayoutManager wrapContentGridLayoutManager = new WrapContentGridLayoutManager(getActivity(), 2);
    checkNotNull(recyclerView);
    recyclerView.setLayoutManager(wrapContentGridLayoutManager);
    checkNotNull(recyclerView);
    recyclerView.setAdapter(soundAdapter);
    // Listeners can attach only after the adapter is assigned, because each of them is registered
    // on soundAdapter.
    bindItemListeners();
  }

  private void bindItemListeners() {
      if (soundAdapter != null) {
      soundAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rapid repeat taps are dropped, so a single tap cannot start the player twice.
            if (ProcessThrottle.isFastClick()) {
          return;
        }
            if (soundAdapter == null) {
                return;
            }
            MainSound item = (MainSound) soundAdapter.getItem(position);
            if (item == null) {
                return;
            }
            selectedSound = item;

            logWithTag("", "position: " + position + " , item：" + selectedSound + "?.toString()");

            // Only ordinary sound entries (itemType 0) react; the native ad entry that
            // loadNativeAd inserts has itemType 1 and is ignored.
            if (selectedSound != null && selectedSound.itemType == 0) {
                // In this class only loadInterstitialAd sets interstitialReady, and its sole
                // caller passes a listener that opens the player once the ad is hidden or fails to
                // display, so this branch shows the ad and returns without opening anything
                // itself.
                if (AdClickTracker.shouldShowAds() && interstitialReady && AppLovinSdk.getInstance(getActivity()).isInitialized()) {
                    if (interstitialAd != null) {
                        interstitialAd.showAd();
                    }
                    // SoundEvent is posted on both the ad path and the direct path.
                    EventBus.getDefault().post(new SoundEvent());
                    return;
                }
                // The direct path passes false; the path through the interstitial listener passes
                // true.
                openMainSoundActivity(false);
                EventBus.getDefault().post(new SoundEvent());
              }
          });
      }
    if (soundAdapter != null) {
    soundAdapter.setOnItemChildClickListener((adapter, view, position) -> {
          if (ProcessThrottle.isFastClick()) {
        return;
      }
          // Opens the same menu as a long press, but is throttled like item taps.
          showSoundMenuAt(position);
        });
    }
    if (soundAdapter != null) {
    soundAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            showSoundMenuAt(position);
            // Reports the long press as handled.
            return true;
        });
    }
  }

  private void loadSoundsAsync(final boolean refreshAd) {
      // Seeding and reading the repository happen off the main thread, and only setNewData is
      // posted back.
      new Thread(() -> {
          // Preset sounds are seeded only while the init_sounds preference is false or absent;
          // nothing here sets that flag.
          if (!PrefsUtil.getBoolean("init_sounds", false)) {
              SoundRepository.getInstance().seedPresetSounds();
          }
            List<MainSound> sounds = SoundRepository.getInstance().getAllSounds();
            // Each entry gets a drawable: presets from their saved English key, custom sounds from
            // imageIndex.
            for (MainSound s : sounds) {
                if (s.getPreset()) {
                  checkNotNull(s);
                  applyPresetSound(s);
                } else {
                  checkNotNull(s);
                  applyBackgroundImage(s);
                }
              }

            // Going through the activity is the only path that can also refresh ads.
            if (getActivity() != null) {
              Activity activity = getActivity();
              checkNotNull(activity);
              activity.runOnUiThread(() -> {
                    checkNotNull(soundAdapter);
                    soundAdapter.setNewData(sounds);
                    if (refreshAd) {
                      refreshInterstitialAd();
                    }
                  });
            } else {
                // Without an activity, the list still updates on the main thread, but refreshAd is
                // ignored.
                new Handler(Looper.getMainLooper()).post(() -> {
                        checkNotNull(soundAdapter);
                        soundAdapter.setNewData(sounds);
                    });
              }
        }).start();
    }

  /**
   * Changes the passed sound in place and runs on the loading thread before the list reaches the
   * adapter.
   */
  private void applyPresetSound(MainSound sound) {
    if (sound.savedName != null) {
      // The stored English key selects the drawable and a localized display name, read from the
      // app because the loading thread may outlive the fragment. An unknown or null key leaves
      // resId and name unchanged.
      switch (sound.savedName) {
        case "Rain":
          sound.resId = R.drawable.bg_rain;
          sound.setName(App.getInstance().getString(R.string.rain));
          break;
        case "Farm":
          sound.resId = R.drawable.bg_farm;
          sound.setName(App.getInstance().getString(R.string.farm));
          break;
        case "Forest":
          sound.resId = R.drawable.bg_forest;
          sound.setName(App.getInstance().getString(R.string.forest));
          break;
        case "Harmony":
          sound.resId = R.drawable.bg_harmony;
          sound.setName(App.getInstance().getString(R.string.harmony));
          break;
        case "Desert":
          sound.resId = R.drawable.bg_desert;
          sound.setName(App.getInstance().getString(R.string.desert));
          break;
        case "Cave":
          sound.resId = R.drawable.bg_cave;
          sound.setName(App.getInstance().getString(R.string.cave));
          break;
        case "Waterfall":
          sound.resId = R.drawable.bg_waterfall;
          sound.setName(App.getInstance().getString(R.string.waterfall));
          break;
        case "Hope for Better":
          sound.resId = R.drawable.bg_hope_for_better;
          sound.setName(App.getInstance().getString(R.string.hope_for_better));
          break;
        case "Grassland":
          sound.resId = R.drawable.bg_grassland;
          sound.setName(App.getInstance().getString(R.string.grassland));
          break;
        case "Air Travel":
          sound.resId = R.drawable.bg_airplane;
          sound.setName(App.getInstance().getString(R.string.air_travel));
          break;
        case "Train Journey":
          sound.resId = R.drawable.bg_train;
          sound.setName(App.getInstance().getString(R.string.train_journey));
          break;
        case "Cafe":
          sound.resId = R.drawable.bg_cafe;
          sound.setName(App.getInstance().getString(R.string.cafe));
          break;
        case "Lake":
          sound.resId = R.drawable.bg_lake;
          sound.setName(App.getInstance().getString(R.string.lake));
          break;
        case "Ocean":
          sound.resId = R.drawable.bg_beach;
          sound.setName(App.getInstance().getString(R.string.ocean));
          break;
        case "Fire":
          sound.resId = R.drawable.bg_fire;
          sound.setName(App.getInstance().getString(R.string.fire));
          break;
        case "Creek":
          sound.resId = R.drawable.bg_water_flow;
          sound.setName(App.getInstance().getString(R.string.creek));
          break;
        case "Night":
          sound.resId = R.drawable.bg_night;
          sound.setName(App.getInstance().getString(R.string.night));
          break;
        case "Underwater":
          sound.resId = R.drawable.bg_underwater;
          sound.setName(App.getInstance().getString(R.string.underwater));
          break;
        case "Look Within":
          sound.resId = R.drawable.bg_look_within;
          sound.setName(App.getInstance().getString(R.string.look_within));
          break;
      }
    }
  }

  /**
   * Custom sounds store their background choice as imageIndex: 0 to 6 map to the drawables below,
   * so 2 gives bg_mountain, and any other value leaves resId as it was.
   */
  private void applyBackgroundImage(MainSound sound) {
      switch (sound.imageIndex) {
          case 0:
              sound.resId = R.drawable.bg_cosmos;
              break;
          case 1:
              sound.resId = R.drawable.bg_aurora;
              break;
          case 2:
              sound.resId = R.drawable.bg_mountain;
              break;
          case 3:
              sound.resId = R.drawable.bg_sky;
              break;
          case 4:
              sound.resId = R.drawable.bg_leaves;
              break;
          case 5:
              sound.resId = R.drawable.bg_city;
              break;
          case 6:
              sound.resId = R.drawable.bg_keyboard;
              break;
      }
  }

  /**
   * Shared by child clicks and long presses; entries that are not sounds, such as the native ad
   * entry, get no menu.
   */
  private void showSoundMenuAt(int position) {
    if (soundAdapter == null) {
      return;
    }
    MainSound item = (MainSound) soundAdapter.getItem(position);
    if (item == null) {
      return;
    }

    logWithTag("", "position: " + position + " , item：" + item + "?.toString()");
    if (item.itemType != 0) {
      return;
    }

    // Presets get a one-item menu that only leads to sorting; custom sounds get the three-item
    // menu in showSoundMenu.
    if (item.isPreset) {
      FragmentActivity activity = getActivity();
      if (activity != null) {
        new XMenuDialog.Builder(activity)
            .setItems(getString(R.string.sort_sounds))
            .setOnItemClickListener(1001, (dialog, view, which, text) -> {
                startActivity(new Intent(getActivity(), SortSoundActivity.class));
            }).setPositiveText(getString(R.string.sure))
            .create();
      }
    } else {
      showSoundMenu(item, position);
    }
  }

  private void showSoundMenu(final MainSound sound, final int position) {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      new XMenuDialog.Builder(activity)
          .setItems(getString(R.string.sort_sounds), getString(R.string.edit_custom), getString(R.string.delete))
          .setOnItemClickListener(1001, (dialog, view, which, text) -> {
              logMessage("position: " + which);
              // which follows the setItems order: 0 is sort, 1 is edit, 2 is delete.
              switch (which) {
                  case 0:
                      startActivity(new Intent(getActivity(), SortSoundActivity.class));
                      break;
                  case 1:
                      editCustomSound(sound);
                      break;
                  case 2:
                      // position is the adapter index captured when the menu opened.
                      deleteSound(sound, position);
                      break;
              }

          }).setPositiveText(getString(R.string.sure))
          .create();
    }
  }

  /**
   * Opens the custom-sound editor in edit mode, with the sound passed as extra_sound.
   */
  private void editCustomSound(MainSound sound) {
    Intent intent = new Intent(getActivity(), SaveCustomActivity.class);
    intent.putExtra("extra_edit", true);
    intent.putExtra("extra_sound", sound);
    startActivity(intent);
  }

  private void deleteSound(MainSound sound, int position) {
      // The sound is removed from storage first, then its row is removed from the adapter by
      // position, and a toast confirms the deletion.
      SoundRepository.getInstance().deleteSound(sound);
      if (soundAdapter != null) {
          soundAdapter.remove(position);
      }
      ToastUtils.show(getString(R.string.deleted));
  }

  /**
   * Called from the anonymous ad listener below through the enclosing instance.
   */
  protected final void setInterstitialReady(boolean value) {
    interstitialReady = value;
  }

  protected final MaxInterstitialAd getInterstitialAd() {
    return this.interstitialAd;
  }

    public interface AdFinishedListener {
        void onFinished();
    }

  /**
   * Destroys any previous interstitial, creates a fresh one and starts loading it. The listener
   * argument runs when the shown ad is hidden or fails to display, which is how a tap that showed
   * an ad eventually opens the player.
   */
  protected final void loadInterstitialAd(final AdFinishedListener myInterstitialAdListener) {
    // Cleared first so that taps made while the new ad loads open the player directly instead of
    // showing the old ad.
    interstitialReady = false;
    if (interstitialAd != null) {
      interstitialAd.destroy();
    }
    interstitialAd = new MaxInterstitialAd(AdClickTracker.getAdUnitIdB(), getActivity());
      interstitialAd.setListener(new MaxAdViewAdListener() {
          @Override
          public void onAdLoaded(MaxAd ad) {
              logMessage("onInterstitialLoaded");

              try {
                  MaxInterstitialAd interstitialAdHost = getInterstitialAd();
                  checkNotNull(interstitialAdHost);
                  if (interstitialAdHost.isReady()) {
                      MainSoundFragment.this.setInterstitialReady(true);
                  }
              } catch (Exception e) {
                  logError(e.toString());
              }

              // A successful load restarts the backoff, so the next failure waits 2 seconds again.
              interstitialRetryAttempt = 0.0D;
          }

          @Override
          public void onAdLoadFailed(String adUnitId, MaxError errorCode) {
              logError("onInterstitialFailed, errorCode: " + errorCode.getCode());

              // Keeps taps on the direct path while a retry is pending.
              MainSoundFragment.this.setInterstitialReady(false);

              // Worked example: the third failure in a row gives an attempt of 3 and a delay of
              // 2^3 = 8000 ms; from the sixth failure on, the exponent stays at 6, giving 64000
              // ms.
              MainSoundFragment.this.interstitialRetryAttempt = MainSoundFragment.this.interstitialRetryAttempt + (double)1;

              // exponential backoff, capped at 2^6 seconds
              long delayMillis = TimeUnit.SECONDS.toMillis((long)Math.pow(2.0D, Math.min(6.0D, MainSoundFragment.this.interstitialRetryAttempt)));

              // The retry is posted on the looper of the callback thread; if that thread has none,
              // no retry is scheduled, though the counter has already been raised.
              Looper looper = Looper.myLooper();
              if (looper != null) {
                  new Handler(looper).postDelayed(() -> {
                      // A retry is not started for a detached or finishing activity.
                      if (getActivity() == null || getActivity().isFinishing()) {
                          return;
                      }

                      if (getInterstitialAd() != null) {
                          getInterstitialAd().loadAd();
                      }
                  }, delayMillis);
              }

              logInfo("full retryAttempt, after: " + delayMillis + " 毫秒");
          }

          @Override
          public void onAdDisplayed(MaxAd ad) {
              logMessage("onInterstitialShown");

              // openMainSoundWithAd checks this timestamp through ProcessThrottle under the same
              // key before loading another interstitial.
              PrefsUtil.putLong("latest_showed_full_ads", System.currentTimeMillis());
          }

          @Override
          public void onAdHidden(MaxAd ad) {
              logMessage("onInterstitialDismissed");

              // The shown ad is used up, so taps open the player directly until another load
              // succeeds.
              MainSoundFragment.this.setInterstitialReady(false);
              // Runs the caller's action, which in this class opens MainSoundActivity.
              myInterstitialAdListener.onFinished();
          }

          @Override
          public void onAdClicked(MaxAd ad) {
              logAdEvent();

              // Records the click with AdClickTracker, the same class whose shouldShowAds gates
              // the ads here.
              AdClickTracker.recordAdClick();
          }

          @Override
          public void onAdDisplayFailed(MaxAd ad, MaxError error) {
              logMessage("onInterstitialAdDisplayFailed");

              // A display failure triggers an immediate reload without the backoff delay, and the
              // caller's action runs as if the ad had been dismissed.
              MaxInterstitialAd interstitialAdHost = getInterstitialAd();
              if (interstitialAdHost != null) {
                  interstitialAdHost.loadAd();
              }
              MainSoundFragment.this.setInterstitialReady(false);
              myInterstitialAdListener.onFinished();
          }

          @Override
          public void onAdExpanded(MaxAd maxAd) {
              logMessage("onInterstitialExpanded");
          }

          @Override
          public void onAdCollapsed(MaxAd maxAd) {
              logMessage("onInterstitialCollapsed");
          }
      });

    if (interstitialAd != null) {
      // Loading starts only after the listener is attached, so no callback is missed.
      interstitialAd.loadAd();
    }
   }

  private MaxNativeAdView createNativeAdView() {
      // Maps the ad's title, body, icon and call-to-action onto views of the native ad layout.
      final MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.layout_native_ad_mopub)
              .setTitleTextViewId(R.id.native_title)
              .setBodyTextViewId(R.id.native_text)
              .setIconImageViewId(R.id.native_icon_image)
              .setCallToActionButtonId(R.id.native_cta)
              .build();
      final MaxNativeAdView nativeAdView = new MaxNativeAdView(binder, getActivity());
      return nativeAdView;
  }

    /**
     * Creates a new loader on each call and starts a load; any exception during setup is logged
     * and not thrown.
     */
    private void loadNativeAd() {
        try {
            nativeAdLoader = new MaxNativeAdLoader(AdClickTracker.getAdUnitIdA(), getActivity());

            checkNotNull(nativeAdLoader);
            // The revenue callback only logs an ad event; it does not record the ad.
            nativeAdLoader.setRevenueListener(ad -> logAdRevenue(ad));

            checkNotNull(nativeAdLoader);
            nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                    logMessage("Native ad has loaded.");

                    // Ignores ads that arrive after the fragment is detached or its activity is
                    // finishing.
                    if (getActivity() == null) {
                        return;
                    }

                    checkNotNull(getActivity());
                    if (getActivity().isFinishing()) {
                        return;
                    }

                    // only one native ad is shown in the list at a time
                    if (soundAdapter != null && soundAdapter.nativeAdItem != null) {
                        // The incoming ad is destroyed rather than kept when the list already
                        // holds a native ad.
                        nativeAdLoader.destroy(ad);
                        return;
                    }

                    try {
                        // Releases the previously stored ad before its reference is overwritten.
                        if (nativeAd != null) {
                            checkNotNull(nativeAdLoader);
                            nativeAdLoader.destroy(nativeAd);
                        }

                        nativeAd = ad;
                        MainSoundFragment.this.nativeAdView = nativeAdView;

                        // itemType 1 marks the list entry that hosts the native ad
                        MainSound nativeAdItem = new MainSound();
                        nativeAdItem.itemType = 1;
                        if (soundAdapter != null) {
                            // Inserted at index 3, so the ad appears after the first three sounds
                            // in the grid.
                            soundAdapter.addData(3, nativeAdItem);
                        }
                        if (soundAdapter != null) {
                            soundAdapter.setNativeAdItem(MainSoundFragment.this.nativeAdView);
                        }
                        if (soundAdapter != null) {
                            soundAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Restarts the native backoff after a success.
                    MainSoundFragment.this.nativeRetryAttempt = 0.0D;
                }

                @Override
                public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                    logError("Native ad failed to load with error: ");

                    // Same doubling as the interstitial: the first failure waits 2000 ms, the
                    // second 4000 ms, and the delay stays at 64000 ms from the sixth failure on.
                    MainSoundFragment.this.nativeRetryAttempt = MainSoundFragment.this.nativeRetryAttempt + (double)1;

                    // exponential backoff, capped at 2^6 seconds
                    long delayMillis = TimeUnit.SECONDS.toMillis((long)Math.pow(2.0D, Math.min(6.0D, MainSoundFragment.this.nativeRetryAttempt)));

                    Looper looper = Looper.myLooper();
                    if (looper != null) {
                        new Handler(looper).postDelayed(() -> {
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }

                                try {
                                    if (nativeAdLoader != null) {
                                        // Each retry builds a fresh view through
                                        // createNativeAdView.
                                        nativeAdLoader.loadAd(createNativeAdView());
                                    }

                                } catch (Exception e) {
                                    logError(e.toString());
                                }
                            }, delayMillis);
                    }

                    logInfo("native retryAttempt, after: " + delayMillis + " 毫秒");

                    // Refers to the field, because this callback has no view parameter, and it
                    // drops the stored view after a failure.
                    nativeAdView  = null;
                }

                @Override
                public void onNativeAdClicked(MaxAd ad) {
                    logAdEvent();
                }
            });

            checkNotNull(nativeAdLoader);
            nativeAdLoader.loadAd(createNativeAdView());

        } catch (Exception e) {
            logError(e.toString());
        }
    }

  /**
   * Ignores the ad argument and records only a generic ad event.
   */
  private static final void logAdRevenue(MaxAd ad) {
      logAdEvent();
  }

  /**
   * Loads a native ad, not an interstitial, and only when shouldShowAds allows it and the AppLovin
   * SDK is initialized.
   */
  public final void refreshInterstitialAd() {
      if (!AdClickTracker.shouldShowAds()) {
          return;
      }

      try {
          if (AppLovinSdk.getInstance(getActivity()).isInitialized()) {
              if (soundAdapter != null) {
                  // Clearing nativeAdItem lets the next loaded native ad pass the one-ad check in
                  // onNativeAdLoaded and be inserted into the list that setNewData has just
                  // replaced.
                  soundAdapter.nativeAdItem = null;
              }

              loadNativeAd();
          }
      } catch (Exception e) {
          logError(e.toString());
      }
  }

  /**
   * A native ad is always requested here, but an interstitial is loaded only when ProcessThrottle
   * allows it for the latest_showed_full_ads timestamp.
   */
  public final void openMainSoundWithAd() {
    loadNativeAd();

    if (!ProcessThrottle.isProcessTimeAvailable("latest_showed_full_ads", 1)) {
      return;
    }

    // When this ad is later hidden or fails to display, the player opens with true.
    loadInterstitialAd(new AdFinishedListener() {
        @Override
        public void onFinished() {
            openMainSoundActivity(true);
        }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // Resets the MainActivity flag each time this fragment returns to the foreground.
    MainActivity.isAppExiting = false;
  }

  @Override
  public void onDestroy() {
    // Both ad objects are destroyed before super.onDestroy, and EventBus is unregistered last.
    if (interstitialAd != null) {
      interstitialAd.destroy();
    }
    if (nativeAdLoader != null) {
      nativeAdLoader.destroy(nativeAd);
    }
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public final void onEvent(RefreshEvent event) {
    // Reloads the sounds with refreshAd set to true, so a native ad may be requested once the list
    // is replaced.
    loadSoundsAsync(true);
    // Scrolls back to the top unless the event asks to skip scrolling; the scroll runs right away,
    // before the background reload has finished.
    if (!event.isSkipScroll()) {
      if (recyclerView != null) {
        recyclerView.scrollToPosition(0);
      }
    }
  }

  /**
   * Opens the player for selectedSound, which the item click listener set beforehand.
   */
  private void openMainSoundActivity(boolean isNeedCheckReputation) {
    Intent intent = new Intent(getActivity(), MainSoundActivity.class);
    intent.putExtra("extra_sound", selectedSound);
    // The argument is stored under extra_no_check_reputation and passed on to MainSoundActivity.
    intent.putExtra("extra_no_check_reputation", isNeedCheckReputation);
    startActivity(intent);
    // A foreground service is started each time a sound is opened, on both the ad path and the
    // direct path.
    ServiceLauncher.startForegroundService(getActivity(), true, true);
  }
}
