/*
 * Lets the user pick ambient sounds for a preset, up to ten at once. It plays each sound as it is
 * toggled and saves the choice as JSON under the preset's key. The grid is made of sectioned
 * SoundSection rows, and rows that are already playing in the shared SoundHolder list are marked
 * selected. Each toggle starts or stops an AmbientSoundPlayer in that list. A tap on a locked
 * premium sound goes to an upgrade dialog, and then to an optional rewarded video whose completion
 * stores an unlock flag and replays the remembered tap through saveAndFinish. Saving may show an
 * interstitial before finishing, and EventBus posts ask other screens to stop playback, save or
 * refresh.
 */
package relax.sleep.relaxation.sleepingsounds.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.lxj.xpopup.core.BasePopupView
import com.mopub.common.MoPub
import com.mopub.common.MoPubReward
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.common.logging.MoPubLog
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.mobileads.MoPubRewardedVideoListener
import com.mopub.mobileads.MoPubRewardedVideos
import java.security.MessageDigest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import relax.sleep.relaxation.sleepingsounds.App
import relax.sleep.relaxation.sleepingsounds.R
import relax.sleep.relaxation.sleepingsounds.adapter.SoundAdapter
import relax.sleep.relaxation.sleepingsounds.entity.SelectedSound
import relax.sleep.relaxation.sleepingsounds.entity.Sound
import relax.sleep.relaxation.sleepingsounds.entity.SoundSave
import relax.sleep.relaxation.sleepingsounds.entity.SoundSection
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil
import relax.sleep.relaxation.sleepingsounds.utils.SoundKeys
import relax.sleep.relaxation.sleepingsounds.utils.AdClickGuard
import relax.sleep.relaxation.sleepingsounds.utils.ToastUtils
import relax.sleep.relaxation.sleepingsounds.view.WrapContentGridLayoutManager
import relax.sleep.relaxation.sleepingsounds.view.XDialog
import unnamed.AppUtils
import unnamed.AmbientSoundPlayer
import unnamed.Logger
import unnamed.SoundNames
import unnamed.SaveEvent
import unnamed.SaveSoundsEvent
import unnamed.StopPlaybackEvent
import unnamed.UpgradeEvent

class SelectSoundActivity : BaseActivity<ViewBinding>() {

    /**
     * The shared list of playing sounds from SoundHolder. Toggles add and remove entries here,
     * each entry holding its own AmbientSoundPlayer, and addSound reads it to mark grid items as
     * selected.
     */
    private val mSelectedSounds = SoundHolder.getSounds()

    /**
     * Replaced by each loadInterstitial call. The save button shows it only while
     * interstitialReady is true and the SDK is initialized.
     */
    protected var interstitialAd: MoPubInterstitial? = null
        private set

    private var adapter: SoundAdapter? = null
    private var layoutManager: WrapContentGridLayoutManager? = null

    private var recyclerView: RecyclerView? = null
    /**
     * Set by every toggle, volume change and saveAndFinish. Cancel and back post StopPlaybackEvent
     * only when it is true.
     */
    private var hasChanges = false
    /**
     * lastPosition and pendingSound remember the tap that hit a locked sound, so saveAndFinish can
     * apply the same toggle to the same row after the ad.
     */
    private var lastPosition: Int = 0
    private var pendingSound: Sound? = null
    /**
     * Reset at the start of each attempt and set when the video completes. onRewardedVideoClosed
     * shows its success dialog only when this is true.
     */
    private var rewardEarned = false
    /**
     * The fallback runnable, posted 15 seconds after a rewarded load starts. The success and
     * failure callbacks remove it from timeoutHandler.
     */
    private var timeoutRunnable: Runnable? = null
    private var timeoutHandler: Handler? = null
    /**
     * True once the load has answered either way, so a fallback that still runs afterwards does
     * nothing.
     */
    private var adTimedOut: Boolean = false
    private var rewardedVideoListener: MoPubRewardedVideoListener? = null
    /**
     * Cleared at each load, on failure and on dismissal. Only onInterstitialLoaded sets it, and
     * only when the ad reports ready.
     */
    protected var interstitialReady = false
    /**
     * Starts true, so the first call to loadRewardedAd only shows a prompt. Pressing that prompt's
     * negative button clears it and starts the ad. Any later call, from the timeout or a load
     * failure, takes the other branch and unlocks the feature without a video.
     */
    private var rewardedVideoAdEnabled = true

    /**
     * Offers two choices for a locked sound. The positive button opens PremiumUpgradeActivity, and
     * the negative button passes featureShareStr, the PrefsUtil unlock key, into the rewarded-ad
     * path through SelectSoundPromptDialogCallback.
     */
    private fun showUpgradeDialog(featureShareStr: String) {

        val builder = XDialog.Builder(this)
        builder.setTitle(2131820856)
        builder.setMessage(2131820915)
        builder.setPositiveButton(2131820913, object : XDialog.ClickListener {
            override fun onClick(dialog: BasePopupView, which: Int) {
                startActivity(Intent(this@SelectSoundActivity, PremiumUpgradeActivity::class.java))
            }

        })
        builder.setNegativeButton(2131820911, SelectSoundPromptDialogCallback(featureShareStr))
        builder.create().show()
    }


    /**
     * Serves both as the entry to the rewarded-ad path and as its fallback when the ad fails or
     * times out; which of the two it does depends on rewardedVideoAdEnabled.
     */
    private fun loadRewardedAd(featureShareStr: String) {

        // Clears any loading indicator left by an earlier attempt before a dialog appears.
        hideProgress()

        // Detaches the previous attempt's listener, so its callbacks no longer reach this
        // activity; startAdTimeout registers a fresh one.
        MoPubRewardedVideos.setRewardedVideoListener(null)

        if (rewardedVideoAdEnabled) {
            val builder = XDialog.Builder(this)
            builder.setTitle(2131820819)
            builder.setMessage(2131820907)
            builder.setNegativeButton(2131820906, object : XDialog.ClickListener {
                override fun onClick(dialog: BasePopupView, which: Int) {
                    rewardedVideoAdEnabled = false
                    showProgress(getString(2131820746))

                    // A load needs an initialized SDK. If it is not ready yet, initMoPubSdk starts
                    // the timeout and the load from its completion callback.
                    if (MoPub.isSdkInitialized()) {
                        startAdTimeout(featureShareStr)
                    } else {
                        initMoPubSdk(featureShareStr)
                    }
                }
            })
            builder.create().show()
        } else {
            // Fallback branch: stores the unlock flag directly, applies the remembered toggle, and
            // then shows a dialog explaining that the ad could not be shown.
            PrefsUtil.putBoolean(featureShareStr, true)
            saveAndFinish()
            showAdFailedDialog()
        }
    }

    /**
     * Builds and shows the dialog 200 ms later through a Handler on the calling thread's looper.
     * Any exception thrown while building or showing it is caught and ignored.
     */
    private fun showAdFailedDialog() {
        Handler().postDelayed({
            try {
                val builder = XDialog.Builder(this@SelectSoundActivity)
                builder.setTitle(2131820631)
                builder.setMessage(this@SelectSoundActivity.getString(2131820807))
                builder.setNegativeButton(2131820893, null)
                val dialog: BasePopupView? = builder.create()
                dialog?.show()
            } catch (e: Exception) {
            }
        }, 200)
    }

    /**
     * Walks every adapter row, skips headers, and counts Sound entries marked selected; it returns
     * 0 while the adapter is null. For example, two headers and five sounds of which three are
     * selected give 3.
     */
    private fun countSelectedSounds(): Int {
        var count = 0
        adapter?.let { safeAdapter ->
            for (i in 0 until safeAdapter.data.size) {
                val entity = safeAdapter.data[i] as SoundSection
                if (!entity.isHeader) {
                    val sound = entity.t as Sound
                    if (sound.isSelected) {
                        count++
                    }
                }
            }
        }
        return count
    }

    /**
     * Arms a 15-second fallback, registers a listener for this attempt and requests the rewarded
     * video. featureShareStr is the unlock key written when the video completes.
     */
    private fun startAdTimeout(featureShareStr: String) {
        rewardEarned = false
        timeoutHandler = Handler()
        // Treats the ad as failed when it has not answered within 15 seconds
        val runnable = object : Runnable {
            override fun run() {
                // Does nothing if a load callback already answered or the activity is finishing.
                // Otherwise it re-enters loadRewardedAd, which by now takes its fallback branch,
                // because this method is reached only after rewardedVideoAdEnabled was cleared.
                if (!adTimedOut && !isFinishing) {
                    loadRewardedAd(featureShareStr)
                }
            }
        }
        timeoutRunnable = runnable
        timeoutHandler!!.postDelayed(runnable, 15000)

        // Cleared here, before either the timeout or a load callback can run, because the runnable
        // only runs on a later pass of the message loop.
        adTimedOut = false
        MoPub.onCreate(this)

        rewardedVideoListener = object : MoPubRewardedVideoListener {
            override fun onRewardedVideoLoadSuccess(adUnitId: String) {
                Logger.log()
                // Marks the attempt answered and cancels the fallback before showing the video
                // with the same ad unit token.
                adTimedOut = true
                timeoutHandler?.removeCallbacks(timeoutRunnable)
                hideProgress()
                MoPubRewardedVideos.showRewardedVideo(AdClickGuard.getConfigToken())
            }

            override fun onRewardedVideoStarted(adUnitId: String) {
                Logger.log()
            }

            // Cancels the fallback and re-enters loadRewardedAd, which unlocks the feature without
            // a video because the ad path is already disabled.
            override fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {
                Logger.log(errorCode)
                adTimedOut = true
                timeoutHandler?.removeCallbacks(timeoutRunnable)
                loadRewardedAd(featureShareStr)
            }

            // Only hides the spinner. The unlock flag stays unset unless completion is reported.
            override fun onRewardedVideoPlaybackError(adUnitId: String, errorCode: MoPubErrorCode) {
                Logger.log(errorCode.intCode)

                hideProgress()
            }

            override fun onRewardedVideoClicked(adUnitId: String) {
                Logger.log()
            }

            // Shows the success message 200 ms after the video closes, and only when a reward was
            // earned in this attempt.
            override fun onRewardedVideoClosed(adUnitId: String) {
                Logger.log()
                if (rewardEarned) {
                    Handler().postDelayed({
                        try {
                            val builder = XDialog.Builder(this@SelectSoundActivity)
                            builder.setTitle(2131820631)
                            builder.setMessage(this@SelectSoundActivity.getString(2131820912))
                            builder.setNegativeButton(2131820893, null)
                            builder.create().show()
                        } catch (e: Exception) {
                        }
                    }, 200)
                }
            }

            // Stores the unlock flag, so later taps on this sound pass the premium gate, then
            // applies the remembered toggle and posts SaveEvent through saveAndFinish.
            override fun onRewardedVideoCompleted(
                adUnitIds: Set<String>,
                reward: MoPubReward
            ) {
                Logger.log("featureShareStr: $featureShareStr")
                PrefsUtil.putBoolean(featureShareStr, true)
                rewardEarned = true
                saveAndFinish()
            }
        }

        // The listener is registered before the load request, so every callback of this load
        // reaches it.
        MoPubRewardedVideos.setRewardedVideoListener(rewardedVideoListener)
        MoPubRewardedVideos.loadRewardedVideo(AdClickGuard.getConfigToken())
    }

    /**
     * Builds the sectioned data and an adapter with volume controls on a three-column grid, then
     * adds a footer button. Item click handling is wired last, once the adapter exists.
     */
    @SuppressLint("InflateParams")
    private fun setupSelectionListener() {

        val soundList = ArrayList<SoundSection>()
        populateSounds(soundList)

        adapter = SoundAdapter(this, soundList)

        // Updates only the first playing entry with the same rawId, together with its player's
        // volume. A sound that is not playing keeps the new volume only on its grid item, and
        // hasChanges is set either way.
        adapter?.setVolumeOptions(true, object : SoundAdapter.VolumeListener {
            override fun onVolumeChanged(sound: Sound) {

                for (selectedSound in mSelectedSounds) {
                    if (sound.rawId != selectedSound.rawId) {
                        continue
                    }
                    selectedSound.volume = sound.volume
                    selectedSound.audioPlayer?.setVolume(selectedSound.volume)
                    break
                }

                hasChanges = true
            }
        })

        recyclerView?.setHasFixedSize(true)
        layoutManager = WrapContentGridLayoutManager(this, 3)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter

        adapter?.setNewData(soundList)
        // Inflated with the RecyclerView's parent for its layout params but not attached;
        // addFooterView places it below the grid.
        val footerView = layoutInflater.inflate(2131492971, recyclerView?.parent as ViewGroup, false)
        footerView.findViewById<View>(R.id.btn_custom).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The dialog uses a custom view whose install button opens one fixed store page
                // and then dismisses this dialog. The positive button has no listener of its own.
                val view = layoutInflater.inflate(2131492947, null)
                val builder = XDialog.Builder(this@SelectSoundActivity)
                builder.setTitle(getString(2131820764))
                builder.setCustomView(view)
                builder.setPositiveButton(getString(2131820611), null)
                val xDialog = builder.create()
                xDialog.show()
                val btn = view.findViewById<Button>(R.id.install_btn)
                val listener = OpenAppClickListener(xDialog)
                btn.setOnClickListener(listener)
            }
        })
        adapter?.addFooterView(footerView)
        setupItemClickListener()
    }

    /**
     * Handles taps on a sound's child views in order: resolve the Sound, enforce the ten-sound
     * limit, gate locked premium sounds, protect a preset's main sound, then toggle the sound and
     * start or stop its player. Each check can end the tap early.
     */
    private fun setupItemClickListener() {
        adapter?.setOnItemChildClickListener { adapter, _, position ->
            var sound: Sound? = null
            try {
                // A failed cast or lookup is logged and the tap is ignored. A row without a Sound,
                // such as a header whose t is null, is ignored by the null check below.
                sound = (adapter.getItem(position) as SoundSection).t
            } catch (e: Exception) {
                Logger.e(e.toString())
                return@setOnItemChildClickListener
            }
            if (sound == null) return@setOnItemChildClickListener
            Logger.log("position: $position ,item：$sound")
            // Deselecting is never blocked here, but selecting beyond ten is refused with a toast.
            // For example, with 10 selected, tapping an unselected sound stops here, while tapping
            // a selected one goes on.
            if (countSelectedSounds() >= 10 && !sound.isSelected) {
                ToastUtils.showShort(getString(2131820753))
                return@setOnItemChildClickListener
            }

            // Premium sounds need a watched rewarded ad unless already unlocked
            if (!sound.isSelected && PrefsUtil.getBoolean("show_rewarded_ads", false) && !PrefsUtil.getBoolean("upgrade_user", false)) {
                // The gate applies only when selecting, when show_rewarded_ads is on and the user
                // has not upgraded. The tap is remembered before any dialog opens, so
                // saveAndFinish can replay it after an unlock.
                pendingSound = sound
                lastPosition = position
                // Matches on the displayed, localized name. Each listed premium name has its own
                // unlock flag; once that flag is set, the tap falls through to the normal toggle.
                // Names not listed here are never gated.
                when (sound.name) {
                    App.instance.getString(2131820610) -> {
                        if (!PrefsUtil.getBoolean("premium_sounds_clock", false)) {
                            showUpgradeDialog("premium_sounds_clock")
                            return@setOnItemChildClickListener
                        }
                    }
                    App.instance.getString(2131820738) -> {
                        if (!PrefsUtil.getBoolean("premium_sounds_keyboard", false)) {
                            showUpgradeDialog("premium_sounds_keyboard")
                            return@setOnItemChildClickListener
                        }
                    }
                    App.instance.getString(2131820756) -> {
                        if (!PrefsUtil.getBoolean("premium_sounds_meditation_bell", false)) {
                            showUpgradeDialog("premium_sounds_meditation_bell")
                            return@setOnItemChildClickListener
                        }
                    }
                    App.instance.getString(2131820917) -> {
                        if (!PrefsUtil.getBoolean("premium_sounds_violin", false)) {
                            showUpgradeDialog("premium_sounds_violin")
                            return@setOnItemChildClickListener
                        }
                    }
                    App.instance.getString(2131820712) -> {
                        if (!PrefsUtil.getBoolean("premium_sounds_harp", false)) {
                            showUpgradeDialog("premium_sounds_harp")
                            return@setOnItemChildClickListener
                        }
                    }
                    App.instance.getString(2131820924) -> {
                        if (!PrefsUtil.getBoolean("premium_sounds_wind_chime", false)) {
                            showUpgradeDialog("premium_sounds_wind_chime")
                            return@setOnItemChildClickListener
                        }
                    }
                    App.instance.getString(2131820599) -> {
                        if (!PrefsUtil.getBoolean("premium_sounds_cat_purring", false)) {
                            showUpgradeDialog("premium_sounds_cat_purring")
                            return@setOnItemChildClickListener
                        }
                    }
                    App.instance.getString(2131820921) -> {
                        if (!PrefsUtil.getBoolean("premium_sounds_whale", false)) {
                            showUpgradeDialog("premium_sounds_whale")
                            return@setOnItemChildClickListener
                        }
                    }
                    App.instance.getString(2131820926) -> {
                        if (!PrefsUtil.getBoolean("premium_sounds_wiper", false)) {
                            showUpgradeDialog("premium_sounds_wiper")
                            return@setOnItemChildClickListener
                        }
                    }
                    App.instance.getString(2131820598) -> {
                        if (!PrefsUtil.getBoolean("premium_sounds_cars_passing", false)) {
                            showUpgradeDialog("premium_sounds_cars_passing")
                            return@setOnItemChildClickListener
                        }
                    }
                    App.instance.getString(2131820709) -> {
                        if (!PrefsUtil.getBoolean("premium_sounds_guzheng", false)) {
                            showUpgradeDialog("premium_sounds_guzheng")
                            return@setOnItemChildClickListener
                        }
                    }
                    App.instance.getString(2131820820) -> {
                        if (!PrefsUtil.getBoolean("premium_sounds_owl", false)) {
                            showUpgradeDialog("premium_sounds_owl")
                            return@setOnItemChildClickListener
                        }
                    }
                }
            }

            // A preset's main sound can't be deselected
            if (intent.getBooleanExtra("extra_preset", true)) {
                // extra_preset defaults to true, so this check also runs when the extra is
                // missing. Each known preset name maps to one sound's string resource, and that
                // sound cannot be turned off while selected. For example, with extra_name "Rain",
                // tapping a selected sound named by resource 2131820744 shows a toast and changes
                // nothing.
                val extraName = intent.getStringExtra("extra_name")
                if (extraName == "Ocean") {
                    if (getString(2131820812) == sound.name && sound.isSelected) {
                        ToastUtils.showLong(getString(2131820596))
                        return@setOnItemChildClickListener
                    }
                } else if (extraName == "Forest") {
                    if (getString(2131820584) == sound.name && sound.isSelected) {
                        ToastUtils.showLong(getString(2131820596))
                        return@setOnItemChildClickListener
                    }
                } else if (extraName == "Rain") {
                    if (getString(2131820744) == sound.name && sound.isSelected) {
                        ToastUtils.showLong(getString(2131820596))
                        return@setOnItemChildClickListener
                    }
                } else if (extraName == "Night") {
                    if (getString(2131820635) == sound.name && sound.isSelected) {
                        ToastUtils.showLong(getString(2131820596))
                        return@setOnItemChildClickListener
                    }
                } else if (extraName == "Lake") {
                    if (getString(2131820739) == sound.name && sound.isSelected) {
                        ToastUtils.showLong(getString(2131820596))
                        return@setOnItemChildClickListener
                    }
                } else if (extraName == "Creek") {
                    if (getString(2131820634) == sound.name && sound.isSelected) {
                        ToastUtils.showLong(getString(2131820596))
                        return@setOnItemChildClickListener
                    }
                } else if (extraName == "Waterfall") {
                    if (getString(2131820920) == sound.name && sound.isSelected) {
                        ToastUtils.showLong(getString(2131820596))
                        return@setOnItemChildClickListener
                    }
                } else if (extraName == "Grassland") {
                    if (getString(2131820706) == sound.name && sound.isSelected) {
                        ToastUtils.showLong(getString(2131820596))
                        return@setOnItemChildClickListener
                    }
                } else if (extraName == "Underwater") {
                    if (getString(2131820908) == sound.name && sound.isSelected) {
                        ToastUtils.showLong(getString(2131820596))
                        return@setOnItemChildClickListener
                    }
                } else if (extraName == "Farm") {
                    if (getString(2131820691) == sound.name && sound.isSelected) {
                        ToastUtils.showLong(getString(2131820596))
                        return@setOnItemChildClickListener
                    }
                } else if (extraName == "Fire") {
                    if (getString(2131820694) == sound.name && sound.isSelected) {
                        ToastUtils.showLong(getString(2131820596))
                        return@setOnItemChildClickListener
                    }
                } else if (extraName == "Desert") {
                    if (getString(2131820923) == sound.name && sound.isSelected) {
                        ToastUtils.showLong(getString(2131820596))
                        return@setOnItemChildClickListener
                    }
                } else if (extraName == "Cave") {
                    if (getString(2131820643) == sound.name && sound.isSelected) {
                        ToastUtils.showLong(getString(2131820596))
                        return@setOnItemChildClickListener
                    }
                } else if (extraName == "Train Journey") {
                    if (getString(2131820903) == sound.name && sound.isSelected) {
                        ToastUtils.showLong(getString(2131820596))
                        return@setOnItemChildClickListener
                    }
                } else if (extraName == "Air Travel") {
                    if (getString(2131820581) == sound.name && sound.isSelected) {
                        ToastUtils.showLong(getString(2131820596))
                        return@setOnItemChildClickListener
                    }
                } else if (extraName == "Cafe") {
                    if (getString(2131820593) == sound.name && sound.isSelected) {
                        ToastUtils.showLong(getString(2131820596))
                        return@setOnItemChildClickListener
                    }
                } else if (extraName == "Harmony") {
                    if (getString(2131820708) == sound.name && sound.isSelected) {
                        ToastUtils.showLong(getString(2131820596))
                        return@setOnItemChildClickListener
                    }
                } else if (extraName == "Hope for Better") {
                    if (getString(2131820840) == sound.name && sound.isSelected) {
                        ToastUtils.showLong(getString(2131820596))
                        return@setOnItemChildClickListener
                    }
                } else if (extraName == "Look Within") {
                    if (getString(2131820696) == sound.name && sound.isSelected) {
                        ToastUtils.showLong(getString(2131820596))
                        return@setOnItemChildClickListener
                    }
                } else if (sound.name == extraName && sound.isSelected) {
                    ToastUtils.showLong(getString(2131820596))
                    return@setOnItemChildClickListener
                }
            }

            // Flips the selection, redraws just this row, and copies the new state into isPlaying.
            sound.isSelected = !sound.isSelected
            adapter.notifyItemChanged(position)
            sound.isPlaying = sound.isSelected
            if (sound.isSelected) {
                sound.isPlaying = sound.isSelected
                // Any existing entry with the same rawId is stopped, its player dropped and the
                // entry removed, so selecting again does not leave a second player for that rawId
                // in the list.
                var index = -1
                for (i in 0 until mSelectedSounds.size) {
                    if (sound.rawId == mSelectedSounds[i].rawId) {
                        index = i
                        break
                    }
                }
                if (-1 != index) {
                    val selectedSound = mSelectedSounds[index]
                    if (selectedSound.audioPlayer != null) {
                        selectedSound.audioPlayer?.stop()
                        selectedSound.audioPlayer = null
                    }
                    mSelectedSounds.removeAt(index)
                }
                // A fresh Sound copy, not the grid item, goes into the shared list. It carries a
                // new AmbientSoundPlayer started at the item's current volume.
                val preview = Sound()
                preview.name = sound.name
                preview.volume = sound.volume
                preview.imageResId = sound.imageResId
                preview.rawId = sound.rawId
                val audioPlayer = AmbientSoundPlayer()
                audioPlayer.play(sound.rawId, sound.volume, true)
                preview.audioPlayer = audioPlayer
                // Calls play again on entries that still hold a player but are marked as not
                // playing, so every selected sound sounds together again.
                for (playingSound in mSelectedSounds) {
                    if (!playingSound.isPlaying && playingSound.audioPlayer != null) {
                        playingSound.isPlaying = true
                        playingSound.audioPlayer?.play(playingSound.rawId, playingSound.volume, true)
                    }
                }
                mSelectedSounds.add(preview)
            } else {
                // Deselect: the matching entry's player is stopped and released and the entry is
                // removed. With no match, the list stays unchanged.
                sound.isPlaying = sound.isSelected
                var index = -1
                for (i in 0 until mSelectedSounds.size) {
                    if (sound.rawId == mSelectedSounds[i].rawId) {
                        index = i
                        break
                    }
                }
                if (-1 != index) {
                    val selectedSound = mSelectedSounds[index]
                    if (selectedSound.audioPlayer != null) {
                        selectedSound.audioPlayer?.stop()
                        selectedSound.audioPlayer = null
                    }
                    mSelectedSounds.removeAt(index)
                }
            }

            // Records that the selection changed, which cancel and back use to decide on
            // StopPlaybackEvent.
            hasChanges = true
            return@setOnItemChildClickListener
        }
    }

    /**
     * Initializes the SDK with logging off, using the same token as the rewarded ad unit. The
     * rewarded load starts only from the completion callback.
     */
    private fun initMoPubSdk(featureShareStr: String) {

        val cf = SdkConfiguration.Builder(AdClickGuard.getConfigToken())
        cf.withLogLevel(MoPubLog.LogLevel.NONE)
        val config = cf.build()
        MoPub.initializeSdk(this, config, object : SdkInitializationListener {
            override fun onInitializationFinished() {

                Logger.log("onInitializationFinished")
                startAdTimeout(featureShareStr)
            }
        })
    }

    override fun getLayoutId(): Int {

        return 2131492916
    }

    // Each section: a header, then its sounds (image, name and raw resource ids)
    private fun populateSounds(soundList: ArrayList<SoundSection>) {

        // Insertion order here is the grid order. Each Sound goes through addSound before it is
        // wrapped, so sounds already playing appear selected with their current volume.
        soundList.add(SoundSection(true, getString(2131820865)))
        var sound = Sound()
        sound.imageResId = 2131623999
        sound.name = getString(2131820744)
        sound.rawId = 2131755043
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623973
        sound.name = getString(2131820714)
        sound.rawId = 2131755042
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131624016
        sound.name = getString(2131820900)
        sound.rawId = 2131755045
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131624003
        sound.name = getString(2131820863)
        sound.rawId = 2131755053
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131624004
        sound.name = getString(2131820864)
        sound.rawId = 2131755054
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131624008
        sound.name = getString(2131820888)
        sound.rawId = 2131755057
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131624001
        sound.name = getString(2131820861)
        sound.rawId = 2131755051
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131624002
        sound.name = getString(2131820862)
        sound.rawId = 2131755052
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131624000
        sound.name = getString(2131820860)
        sound.rawId = 2131755050
        addSound(sound)
        soundList.add(SoundSection(sound))

        soundList.add(SoundSection(true, getString(2131820801)))
        sound = Sound()
        sound.imageResId = 2131624006
        sound.name = getString(2131820812)
        sound.rawId = 2131755048
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623975
        sound.name = getString(2131820739)
        sound.rawId = 2131755044
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131624024
        sound.name = getString(2131820634)
        sound.rawId = 2131755046
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623965
        sound.name = getString(2131820697)
        sound.rawId = 2131755041
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131624030
        sound.name = getString(2131820925)
        sound.rawId = 2131755065
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131624028
        sound.name = getString(2131820923)
        sound.rawId = 2131755047
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131624025
        sound.name = getString(2131820920)
        sound.rawId = 2131755061
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623958
        sound.name = getString(2131820643)
        sound.rawId = 2131755039
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131624021
        sound.name = getString(2131820908)
        sound.rawId = 2131755058
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623962
        sound.name = getString(2131820691)
        sound.rawId = 2131755022
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623967
        sound.name = getString(2131820706)
        sound.rawId = 2131755023
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623963
        sound.name = getString(2131820694)
        sound.rawId = 2131755040
        addSound(sound)
        soundList.add(SoundSection(sound))

        soundList.add(SoundSection(true, getString(2131820577)))
        sound = Sound()
        sound.imageResId = 2131623942
        sound.name = getString(2131820584)
        sound.rawId = 2131755008
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623943
        sound.name = getString(2131820585)
        sound.rawId = 2131755012
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131624007
        sound.name = getString(2131820878)
        sound.rawId = 2131755055
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623966
        sound.name = getString(2131820698)
        sound.rawId = 2131755010
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623944
        sound.name = getString(2131820699)
        sound.rawId = 2131755013
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623954
        sound.name = getString(2131820635)
        sound.rawId = 2131755009
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623950
        sound.name = getString(2131820606)
        sound.rawId = 2131755018
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131624032
        sound.name = getString(2131820927)
        sound.rawId = 2131755067
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623982
        sound.name = getString(2131820748)
        sound.rawId = 2131755037
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623949
        sound.name = getString(2131820599)
        sound.rawId = 2131755017
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131624026
        sound.name = getString(2131820921)
        sound.rawId = 2131755062
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623992
        sound.name = getString(2131820820)
        sound.rawId = 2131755011
        addSound(sound)
        soundList.add(SoundSection(sound))

        soundList.add(SoundSection(true, getString(2131820905)))
        sound = Sound()
        sound.imageResId = 2131624020
        sound.name = getString(2131820903)
        sound.rawId = 2131755035
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623948
        sound.name = getString(2131820597)
        sound.rawId = 2131755031
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623940
        sound.name = getString(2131820581)
        sound.rawId = 2131755030
        // The only entry given a starting volume other than the default. addSound may still
        // replace it with the volume of a playing entry.
        sound.volume = 0.3f
        addSound(sound)
        soundList.add(SoundSection(sound))

        soundList.add(SoundSection(true, getString(2131820608)))
        sound = Sound()
        sound.imageResId = 2131623946
        sound.name = getString(2131820593)
        sound.rawId = 2131755015
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623955
        sound.name = getString(2131820636)
        sound.rawId = 2131755020
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623972
        sound.name = getString(2131820713)
        sound.rawId = 2131755028
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623953
        sound.name = getString(2131820632)
        sound.rawId = 2131755019
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623984
        sound.name = getString(2131820749)
        sound.rawId = 2131755056
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623959
        sound.name = getString(2131820644)
        sound.rawId = 2131755021
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623970
        sound.name = getString(2131820710)
        sound.rawId = 2131755025
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131624022
        sound.name = getString(2131820916)
        sound.rawId = 2131755059
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623961
        sound.name = getString(2131820689)
        sound.rawId = 2131755033
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623951
        sound.name = getString(2131820610)
        sound.rawId = 2131755032
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623974
        sound.name = getString(2131820738)
        sound.rawId = 2131755034
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131624031
        sound.name = getString(2131820926)
        sound.rawId = 2131755066
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623993
        sound.name = getString(2131820598)
        sound.rawId = 2131755016
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131624029
        sound.name = getString(2131820924)
        sound.rawId = 2131755064
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623986
        sound.name = getString(2131820756)
        sound.rawId = 2131755038
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131624023
        sound.name = getString(2131820917)
        sound.rawId = 2131755060
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623971
        sound.name = getString(2131820712)
        sound.rawId = 2131755027
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623969
        sound.name = getString(2131820709)
        sound.rawId = 2131755024
        addSound(sound)
        soundList.add(SoundSection(sound))

        // This header and the first sound below it use the same string resource.
        soundList.add(SoundSection(true, getString(2131820922)))
        sound = Sound()
        sound.imageResId = 2131624027
        sound.name = getString(2131820922)
        sound.rawId = 2131755063
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623945
        sound.name = getString(2131820588)
        sound.rawId = 2131755014
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623995
        sound.name = getString(2131820850)
        sound.rawId = 2131755049
        addSound(sound)
        soundList.add(SoundSection(sound))

        soundList.add(SoundSection(true, getString(2131820754)))
        sound = Sound()
        sound.imageResId = 2131623968
        sound.name = getString(2131820708)
        sound.rawId = 2131755026
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623994
        sound.name = getString(2131820840)
        sound.rawId = 2131755029
        addSound(sound)
        soundList.add(SoundSection(sound))

        sound = Sound()
        sound.imageResId = 2131623964
        sound.name = getString(2131820696)
        sound.rawId = 2131755036
        addSound(sound)
        soundList.add(SoundSection(sound))
    }

    /**
     * The grid is looked up before setupSelectionListener, which uses recyclerView. Cancel and
     * save are wired next, and if AdClickGuard allows ads an interstitial is preloaded whose
     * dismissal finishes the activity.
     */
    override fun initViews() {
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        setupSelectionListener()
        findViewById<ImageView>(R.id.cancel_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Cancel asks for playback to stop only when something changed; otherwise it just
                // closes.
                if (hasChanges) {
                    EventBus.getDefault().post(StopPlaybackEvent())
                }
                finish()
            }
        })
        findViewById<ImageView>(R.id.complete_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val saves = ArrayList<SoundSave>()
                // The adapter is created in setupSelectionListener, which runs earlier in
                // initViews, so it is set by the time save can be tapped.
                for (entity in adapter!!.data) {
                    val section = entity as SoundSection
                    if (section.isHeader) {
                        continue
                    }
                    val sound = section.t as Sound?
                    if (sound != null && sound.isSelected) {
                        // Each selected sound is stored as the key SoundNames gives for its
                        // displayed name, plus its current volume. Headers and unselected rows are
                        // left out, so saving with nothing selected stores an empty list.
                        val save = SoundSave(SoundNames.INSTANCE.getSoundKey(this@SelectSoundActivity, sound.name))
                        save.volume = sound.volume
                        saves.add(save)
                    }
                }
                val selectedSound = SelectedSound(saves)
                val json = Gson().toJson(selectedSound)
                Logger.json(json)
                // Written under the key SoundKeys builds from extra_name, which replaces any
                // earlier selection saved for that preset.
                PrefsUtil.putString(
                    SoundKeys.toPresetKey(this@SelectSoundActivity, intent.getStringExtra("extra_name")),
                    json
                )
                // Posted after the prefs write, whether or not an ad follows.
                EventBus.getDefault().post(SaveSoundsEvent())
                // The interstitial is shown only when ads are allowed, it reported ready and the
                // SDK is initialized; its dismissal then calls finish. In any other case the
                // activity finishes at once.
                if (AdClickGuard.canShowAd() && interstitialReady && MoPub.isSdkInitialized()) {
                    interstitialAd?.show()
                } else {
                    finish()
                }
            }
        })
        if (AdClickGuard.canShowAd()) {
            loadInterstitial(object : MyInterstitialAdListener {
                override fun onAdDismissed() {
                    finish()
                }
            })
        }
    }

    /**
     * Replaces interstitialAd with a new instance on the secondary token and starts loading.
     * Readiness turns true only in onInterstitialLoaded, so a save tapped before that finishes
     * without an ad.
     */
    protected fun loadInterstitial(myInterstitialAdListener: MyInterstitialAdListener) {
        interstitialReady = false
        interstitialAd = MoPubInterstitial(this, AdClickGuard.getSecondaryConfigToken())
        interstitialAd?.setInterstitialAdListener(object : MoPubInterstitial.InterstitialAdListener {
            override fun onInterstitialClicked(interstitial: MoPubInterstitial) {
                Logger.log()
                // Each click is recorded through AdClickGuard.
                AdClickGuard.recordAdClick()
            }

            override fun onInterstitialDismissed(interstitial: MoPubInterstitial) {
                Logger.log("onInterstitialDismissed")
                interstitialReady = false
                myInterstitialAdListener.onAdDismissed()
            }

            override fun onInterstitialFailed(interstitial: MoPubInterstitial, errorCode: MoPubErrorCode) {
                Logger.e("onInterstitialFailed, errorCode: $errorCode")
                interstitialReady = false
            }

            override fun onInterstitialLoaded(interstitial: MoPubInterstitial) {
                Logger.log("onInterstitialLoaded")
                try {
                    // Checks isReady on the held instance; if that throws, the exception is logged
                    // and the flag stays false.
                    if (interstitialAd!!.isReady) {
                        interstitialReady = true
                    }
                } catch (e: Exception) {
                    Logger.e(e.toString())
                }
            }

            override fun onInterstitialShown(interstitial: MoPubInterstitial) {
                Logger.log("onInterstitialShown")
                // Stores the show time, in epoch milliseconds, under latest_showed_full_ads.
                PrefsUtil.putLong("latest_showed_full_ads", System.currentTimeMillis())
            }
        })
        interstitialAd?.load()
    }

    /**
     * Registers for UpgradeEvent, then checks the installed package. It hashes the first signing
     * certificate, then compares the version code, the version name, the application class name
     * and that hash against fields of strings decoded from Base64. On any mismatch it opens a URI
     * taken from a decoded string and ends the process with status 5.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

        val context: Context = App.instance
        val signatures: Array<Signature> = context.packageManager.getPackageInfo(
            context.packageName, PackageManager.GET_SIGNATURES
        ).signatures
        // Only the first signature of the package is hashed.
        val trusted = signatures[0].toByteArray()
        val ret = StringBuilder()
        val digest: MessageDigest
        var hex: String
        digest = MessageDigest.getInstance("MD5")
        digest.reset()
        digest.update(trusted)
        val hash: ByteArray = digest.digest()
        // Turns the MD5 digest into lowercase hex with two digits per byte. For example, byte 0x0A
        // gives "a", which is padded to "0a", and byte -1 masks to 255 and gives "ff". The 16
        // digest bytes therefore yield 32 characters.
        for (b in hash) {
            hex = Integer.toHexString(0xFF and b.toInt())
            if (hex.length == 1) {
                ret.append("0")
                ret.append(Integer.toHexString(0xFF and b.toInt()))
            } else {
                ret.append(Integer.toHexString(0xFF and b.toInt()))
            }
        }
        val packageInfo = App.instance.packageManager.getPackageInfo(App.instance.packageName, 0)
        val version = packageInfo.versionName
        // Decodes Base64 with default flags and reads the bytes as UTF-8 text.
        fun sk(qwe: String): String {
            val qwerty = Base64.decode(qwe, Base64.DEFAULT)
            return String(qwerty)
        }

        // Each check takes the second field of a decoded string split on '|'. This first one
        // requires version code 62 exactly.
        if (62 != packageInfo.versionCode) {
            val hdI = Intent(Intent.ACTION_VIEW)
            hdI.data = Uri.parse(
                sk(
                    ""
                ).split(Regex("\\|"))[1]
            )
            context.startActivity(hdI)
            // The process ends right after the view intent is launched, so no later check or code
            // in onCreate runs.
            System.exit(5)
        }
        if (sk("").split(Regex("\\|"))[1] != version) {
            val hdI = Intent(Intent.ACTION_VIEW)
            hdI.data = Uri.parse(
                sk(
                    ""
                ).split(Regex("\\|"))[1]
            )
            context.startActivity(hdI)
            System.exit(5)
        }
        if (sk("")
                .split(Regex("\\|"))[1] != App.instance.javaClass.name) {
            val hdI = Intent(Intent.ACTION_VIEW)
            hdI.data = Uri.parse(
                sk(
                    ""
                ).split(Regex("\\|"))[1]
            )
            context.startActivity(hdI)
            System.exit(5)
        }
        if (sk("")
                .split(Regex("\\|"))[1] != ret.toString()
        ) {
            val hdI = Intent(Intent.ACTION_VIEW)
            hdI.data = Uri.parse(
                sk(
                    ""
                ).split(Regex("\\|"))[1]
            )
            context.startActivity(hdI)
            System.exit(5)
        }

    }

    // Restores selection and volume of a sound that is already playing
    private fun addSound(preset: Sound) {
        for (selectedSound in mSelectedSounds) {
            if (preset.rawId == selectedSound.rawId) {
                preset.isSelected = true
                preset.volume = selectedSound.volume
                break
            }
        }
    }

    /**
     * Replays the remembered tap using the same steps as a normal toggle, then sets hasChanges and
     * posts SaveEvent; the activity stays open. Any exception is logged instead of thrown.
     */
    fun saveAndFinish() {
        try {
            // pendingSound is set only by a tap that reached the premium gate; with none pending,
            // nothing happens and no event is posted.
            if (pendingSound == null) return
            pendingSound!!.isSelected = !pendingSound!!.isSelected

            // Redraws the row saved with the pending sound, so the grid shows the new selection.
            adapter?.notifyItemChanged(lastPosition)
            pendingSound!!.isPlaying = pendingSound!!.isSelected
            if (pendingSound!!.isSelected) {
                pendingSound!!.isPlaying = pendingSound!!.isSelected
                var index = -1
                for (i in 0 until mSelectedSounds.size) {
                    if (pendingSound!!.rawId == mSelectedSounds[i].rawId) {
                        index = i
                        break
                    }
                }
                if (-1 != index) {
                    val selectedSound = mSelectedSounds[index]
                    if (selectedSound.audioPlayer != null) {
                        selectedSound.audioPlayer?.stop()
                        selectedSound.audioPlayer = null
                    }
                    mSelectedSounds.removeAt(index)
                }
                val preview = Sound()
                preview.name = pendingSound!!.name
                preview.volume = pendingSound!!.volume
                preview.imageResId = pendingSound!!.imageResId
                preview.rawId = pendingSound!!.rawId
                val audioPlayer = AmbientSoundPlayer()
                audioPlayer.play(pendingSound!!.rawId, pendingSound!!.volume, true)
                preview.audioPlayer = audioPlayer
                for (playingSound in mSelectedSounds) {
                    if (!playingSound.isPlaying && playingSound.audioPlayer != null) {
                        playingSound.isPlaying = true
                        playingSound.audioPlayer?.play(playingSound.rawId, playingSound.volume, true)
                    }
                }
                mSelectedSounds.add(preview)
            } else {
                pendingSound!!.isPlaying = pendingSound!!.isSelected
                var index = -1
                for (i in 0 until mSelectedSounds.size) {
                    if (pendingSound!!.rawId == mSelectedSounds[i].rawId) {
                        index = i
                        break
                    }
                }
                if (-1 != index) {
                    val selectedSound = mSelectedSounds[index]
                    if (selectedSound.audioPlayer != null) {
                        selectedSound.audioPlayer?.stop()
                        selectedSound.audioPlayer = null
                    }
                    mSelectedSounds.removeAt(index)
                }
            }

            hasChanges = true
            // Posted only after the shared list reflects the new selection.
            EventBus.getDefault().post(SaveEvent())
        } catch (e: Exception) {
            Logger.e(e.toString())

        }
    }


    /**
     * super runs first, then StopPlaybackEvent is posted only when something changed, the same
     * rule as the cancel button.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (hasChanges) {
            EventBus.getDefault().post(StopPlaybackEvent())
        }
    }

    /**
     * Destroys the interstitial and unregisters from EventBus, then repeats the same package
     * checks as onCreate, ending the process with status 52 instead of 5 on a mismatch.
     */
    override fun onDestroy() {
        interstitialAd?.let { it.destroy() }
        super.onDestroy()
        EventBus.getDefault().unregister(this)

        val context: Context = App.instance
        val signatures: Array<Signature> = context.packageManager.getPackageInfo(
            context.packageName, PackageManager.GET_SIGNATURES
        ).signatures
        val trusted = signatures[0].toByteArray()
        val ret = StringBuilder()
        val digest: MessageDigest
        var hex: String
        digest = MessageDigest.getInstance("MD5")
        digest.reset()
        digest.update(trusted)
        val hash: ByteArray = digest.digest()
        for (b in hash) {
            hex = Integer.toHexString(0xFF and b.toInt())
            if (hex.length == 1) {
                ret.append("0")
                ret.append(Integer.toHexString(0xFF and b.toInt()))
            } else {
                ret.append(Integer.toHexString(0xFF and b.toInt()))
            }
        }
        val packageInfo = App.instance.packageManager.getPackageInfo(App.instance.packageName, 0)
        val version = packageInfo.versionName
        fun sk(qwe: String): String {
            val qwerty = Base64.decode(qwe, Base64.DEFAULT)
            return String(qwerty)
        }

        if (62 != packageInfo.versionCode) {
            val hdI = Intent(Intent.ACTION_VIEW)
            hdI.data = Uri.parse(
                sk(
                    ""
                ).split(Regex("\\|"))[1]
            )
            context.startActivity(hdI)
            System.exit(52)
        }
        if (sk("").split(Regex("\\|"))[1] != version) {
            val hdI = Intent(Intent.ACTION_VIEW)
            hdI.data = Uri.parse(
                sk(
                    ""
                ).split(Regex("\\|"))[1]
            )
            context.startActivity(hdI)
            System.exit(52)
        }
        if (sk("")
                .split(Regex("\\|"))[1] != App.instance.javaClass.name) {
            val hdI = Intent(Intent.ACTION_VIEW)
            hdI.data = Uri.parse(
                sk(
                    ""
                ).split(Regex("\\|"))[1]
            )
            context.startActivity(hdI)
            System.exit(52)
        }
        if (sk("")
                .split(Regex("\\|"))[1] != ret.toString()
        ) {
            val hdI = Intent(Intent.ACTION_VIEW)
            hdI.data = Uri.parse(
                sk(
                    ""
                ).split(Regex("\\|"))[1]
            )
            context.startActivity(hdI)
            System.exit(52)
        }
    }

    /**
     * Runs on the posting thread, since no thread mode is given. The adapter refreshes its upgrade
     * state and then every row is redrawn.
     */
    @Subscribe
    fun onEvent(event: UpgradeEvent) {
        adapter?.refreshUpgradeUser()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Opens one fixed store page, then dismisses the dialog if it is still showing.
     */
    private class OpenAppClickListener(private val dialog: XDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            AppUtils.openMarketPage("yoga.meditation.yogamusic.meditationmusic")
            if (!dialog.isDismissed) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Keeps the premium sound's unlock key so that accepting the prompt leads into its rewarded ad.
     */
    inner class SelectSoundPromptDialogCallback(private val sound: String) : XDialog.ClickListener {
        /**
         * Passes the stored unlock key to loadRewardedAd, which shows the ad prompt while rewarded
         * ads are still enabled and otherwise unlocks directly.
         */
        override fun onClick(popupView: BasePopupView?, index: Int) {
            loadRewardedAd(sound)
        }
    }

    /**
     * Callback for loadInterstitial; initViews uses it to finish the activity once the ad is
     * closed.
     */
    interface MyInterstitialAdListener {
        fun onAdDismissed()
    }
}
