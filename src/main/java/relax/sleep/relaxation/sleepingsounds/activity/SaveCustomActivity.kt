/*
 * Lets the user name a custom sound mix and choose its cover, either one of seven built-in
 * drawables or an image picked from the album, then either updates an existing MainSound through
 * SoundRepository and posts a RefreshEvent, or posts a CustomSoundEvent for a new one. The fields
 * imageIndex and imagePath hold the current choice: grid clicks and ImagePathEvent write them, and
 * the complete button reads them. EventBus registration in onCreate and unregistration in
 * onDestroy bracket the ImagePathEvent subscription. When AdClickGuard allows it, an interstitial
 * is loaded in initData, shown on completion if ready, and its dismissal finishes the activity
 * through OnCompleteListener. onCreate and onDestroy also compare the signing digest, version and
 * application class against embedded values, and on mismatch start a VIEW intent and exit the
 * process.
 */
package relax.sleep.relaxation.sleepingsounds.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.core.BasePopupView
import com.mopub.common.MoPub
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.qw.soul.permission.SoulPermission
import com.qw.soul.permission.bean.Permission
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener

import java.security.MessageDigest
import java.util.ArrayList
import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import relax.sleep.relaxation.sleepingsounds.App
import relax.sleep.relaxation.sleepingsounds.R
import relax.sleep.relaxation.sleepingsounds.adapter.SaveCustomAdapter
import relax.sleep.relaxation.sleepingsounds.entity.MainSound
import relax.sleep.relaxation.sleepingsounds.utils.AdClickGuard
import relax.sleep.relaxation.sleepingsounds.utils.ProcessThrottle
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil
import relax.sleep.relaxation.sleepingsounds.utils.ToastUtils
import relax.sleep.relaxation.sleepingsounds.utils.customcover.AlbumActivity
import relax.sleep.relaxation.sleepingsounds.view.WrapContentGridLayoutManager
import relax.sleep.relaxation.sleepingsounds.view.XDialog

import unnamed.ImagePathEvent
import unnamed.CustomSoundEvent
import unnamed.Logger
import unnamed.RefreshEvent
import unnamed.SoundRepository

class SaveCustomActivity : BaseActivity() {

    /**
     * Created in initViews, so it stays null when initData returns early in edit mode without a
     * sound; every use checks for null.
     */
    private var adapter: SaveCustomAdapter? = null
    /**
     * Grid position of the chosen cover, 0 to 7: positions 0 to 6 are built-in drawables and 7 is
     * the album slot, which is the only case where imagePath is meant to be non-null.
     */
    private var imageIndex = 0
    /**
     * Album image path; cleared whenever a built-in cover is clicked and set by ImagePathEvent or,
     * in edit mode, copied from the sound.
     */
    private var imagePath: String? = null

    /**
     * Generated lazily once per activity instance, so repeated album launches all receive the same
     * extra_file_name.
     */
    private var fileName: String? = null

    /**
     * Maps imageIndex back to the resource at the same position in addDefaultImages, e.g. index 3
     * gives ic_ocean_new, which is list entry 3; index 7 gives 0, matching the placeholder entry,
     * and any out-of-range index falls back to ic_meditation_new.
     */
    private val imageResId: Int
        get() {
            return when (imageIndex) {
                1 -> R.drawable.ic_tree_new
                2 -> R.drawable.ic_water_new
                3 -> R.drawable.ic_ocean_new
                4 -> R.drawable.ic_raining_new
                5 -> R.drawable.ic_fire_new
                6 -> R.drawable.ic_bird_new
                7 -> 0
                else -> R.drawable.ic_meditation_new
            }
        }

    private var editMode = false
    /**
     * The sound being edited, read from the extra_sound parcelable; it is mutated in place before
     * being passed to updateSound.
     */
    private var sound: MainSound? = null

    /**
     * True only after onInterstitialLoaded finds the current interstitial ready; reset by loadAd,
     * a load failure and dismissal.
     */
    private var adReady = false

    private var interstitial: MoPubInterstitial? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_save_custom
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bus = EventBus.getDefault()
        // Registered before anything else so ImagePathEvent can reach onEvent; the matching
        // unregister is in onDestroy.
        bus.register(this)

        // Integrity check: signing certificate digest, version and application class must match the release build
        val context: Context = App.getInstance()
        // Flag 64 is PackageManager.GET_SIGNATURES; only the first signature is hashed.
        val signature = context.packageManager.getPackageInfo(context.packageName, 64).signatures[0]
                .toByteArray()
        val builder = StringBuilder()
        val digest = MessageDigest.getInstance("MD5")
        digest.reset()
        digest.update(signature)
        val hash = digest.digest()
        // Hex-encodes the 16-byte MD5 digest into 32 characters: each byte is masked to 0..255 and
        // single-digit values get a leading zero, e.g. byte 0x0a gives "a" and then "0a".
        for (b in hash) {
            val hex = Integer.toHexString(b.toInt() and 0xff)
            if (hex.length == 1) {
                builder.append("0")
            }
            builder.append(hex)
        }
        val packageInfo: PackageInfo = App.getInstance().packageManager
                .getPackageInfo(App.getInstance().packageName, 0)
        val versionName = packageInfo.versionName
        // Each failed check starts an ACTION_VIEW intent on the second "|"-separated field of the
        // embedded string and ends the process with status 45; later checks never run once one
        // fails.
        if (62 != packageInfo.versionCode) {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse(String(Base64.decode("LTEyNzUwOTAxNDJ8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXJlbGF4LnNsZWVwLnJlbGF4YXRpb24uc2xlZXBpbmdzb3VuZHM=",
                    0)).split("|")[1])
            context.startActivity(intent)
            System.exit(45)
        }
        // Compares the second "|"-separated field of the embedded string with the installed
        // versionName.
        if (String(Base64.decode("LTk4MDM5OTgyMnwyLjMuMTI=", 0)).split("|")[1] != versionName) {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse(String(Base64.decode("LTEyNzUwOTAxNDJ8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXJlbGF4LnNsZWVwLnJlbGF4YXRpb24uc2xlZXBpbmdzb3VuZHM=",
                    0)).split("|")[1])
            context.startActivity(intent)
            System.exit(45)
        }
        // Compares against the runtime class name of the App instance.
        if (String(Base64.decode("MTExNjI3MzQ5MHxyZWxheC5zbGVlcC5yZWxheGF0aW9uLnNsZWVwaW5nc291bmRzLkFwcA==",
                        0)).split("|")[1] != App.getInstance().javaClass.name) {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse(String(Base64.decode("LTEyNzUwOTAxNDJ8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXJlbGF4LnNsZWVwLnJlbGF4YXRpb24uc2xlZXBpbmdzb3VuZHM=",
                    0)).split("|")[1])
            context.startActivity(intent)
            System.exit(45)
        }
        // Compares against the hex digest built above, so the comparison depends on the exact
        // lower-case, zero-padded format.
        if (String(Base64.decode("LTIwMzI0MjcwMXw3NzY4YjQ4N2YwZDMxZDg5YzM4NmNkYzViYmY3MGMzZA==", 0))
                        .split("|")[1] != builder.toString()) {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse(String(Base64.decode("LTEyNzUwOTAxNDJ8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXJlbGF4LnNsZWVwLnJlbGF4YXRpb24uc2xlZXBpbmdzb3VuZHM=",
                    0)).split("|")[1])
            context.startActivity(intent)
            System.exit(45)
        }
    }

    public override fun onDestroy() {
        // The interstitial is destroyed before super.onDestroy so the ad is released while the
        // activity is still in a defined state.
        if (interstitial != null) {
            interstitial!!.destroy()
        }
        super.onDestroy()
        // Unregistering here stops ImagePathEvent from reaching a destroyed activity.
        EventBus.getDefault().unregister(this)

        // Integrity check: signing certificate digest, version and application class must match the release build
        val context: Context = App.getInstance()
        val signature = context.packageManager.getPackageInfo(context.packageName, 64).signatures[0]
                .toByteArray()
        val builder = StringBuilder()
        val digest = MessageDigest.getInstance("MD5")
        digest.reset()
        digest.update(signature)
        val hash = digest.digest()
        for (b in hash) {
            val hex = Integer.toHexString(b.toInt() and 0xff)
            if (hex.length == 1) {
                builder.append("0")
            }
            builder.append(hex)
        }
        val packageInfo: PackageInfo = App.getInstance().packageManager
                .getPackageInfo(App.getInstance().packageName, 0)
        val versionName = packageInfo.versionName
        // Repeats the onCreate checks in the same order, but failures exit with status 8.
        if (62 != packageInfo.versionCode) {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse(String(Base64.decode("LTE1MTUyODIxMDR8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXJlbGF4LnNsZWVwLnJlbGF4YXRpb24uc2xlZXBpbmdzb3VuZHM=",
                    0)).split("|")[1])
            context.startActivity(intent)
            System.exit(8)
        }
        if (String(Base64.decode("LTU0NTA1NDAxM3wyLjMuMTI=", 0)).split("|")[1] != versionName) {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse(String(Base64.decode("LTE1MTUyODIxMDR8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXJlbGF4LnNsZWVwLnJlbGF4YXRpb24uc2xlZXBpbmdzb3VuZHM=",
                    0)).split("|")[1])
            context.startActivity(intent)
            System.exit(8)
        }
        if (String(Base64.decode("MTc3Njg3Mjg0MHxyZWxheC5zbGVlcC5yZWxheGF0aW9uLnNsZWVwaW5nc291bmRzLkFwcA==",
                        0)).split("|")[1] != App.getInstance().javaClass.name) {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse(String(Base64.decode("LTE1MTUyODIxMDR8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXJlbGF4LnNsZWVwLnJlbGF4YXRpb24uc2xlZXBpbmdzb3VuZHM=",
                    0)).split("|")[1])
            context.startActivity(intent)
            System.exit(8)
        }
        if (String(Base64.decode("MTYxMTM5Nzk2MHw3NzY4YjQ4N2YwZDMxZDg5YzM4NmNkYzViYmY3MGMzZA==", 0))
                        .split("|")[1] != builder.toString()) {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse(String(Base64.decode("LTE1MTUyODIxMDR8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXJlbGF4LnNsZWVwLnJlbGF4YXRpb24uc2xlZXBpbmdzb3VuZHM=",
                    0)).split("|")[1])
            context.startActivity(intent)
            System.exit(8)
        }
    }

    /**
     * Reads the launch extras; in edit mode without a sound it returns before initViews, leaving
     * the screen without an adapter, listeners or ad.
     */
    override fun initData() {
        editMode = intent.getBooleanExtra("extra_edit", false)
        sound = getIntent().getParcelableExtra("extra_sound")
        if (editMode && sound == null) {
            return
        }

        // Views must exist before the edit-mode branch, which writes into name_et and the adapter.
        initViews()

        if (editMode) {
            findViewById<TextView>(R.id.title_tv).setText(R.string.edit_custom)
            if (!TextUtils.isEmpty(sound!!.name)) {
                findViewById<EditText>(R.id.name_et).setText(sound!!.name)
            }
            // Copying both path and index keeps the screen consistent with how the sound was
            // saved; for index 7, imageResId is 0, which selects the placeholder entry that shows
            // the custom path.
            imagePath = if (sound != null) sound!!.imagePath else null
            imageIndex = sound?.imageIndex!!
            if (adapter != null) {
                adapter!!.setCustomImagePath(imagePath)
            }
            if (adapter != null) {
                adapter!!.setSelectedImage(imageResId)
            }
            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
            }
        }

        // The ad is loaded only when AdClickGuard.isInvalidAccessPeriod() is true, and the
        // completion listener finishes the activity once the ad is dismissed.
        if (AdClickGuard.isInvalidAccessPeriod()) {
            loadAd(object : OnCompleteListener {
                override fun onComplete() {
                    finish()
                }
            })
        }
    }

    private fun initViews() {
        // The list order defines the index-to-drawable mapping that imageResId mirrors.
        val customImageList: ArrayList<Int> = ArrayList()
        addDefaultImages(customImageList)
        adapter = SaveCustomAdapter(customImageList)
        findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        // Two-column grid; the 8 entries give four rows.
        findViewById<RecyclerView>(R.id.recycler_view).setLayoutManager(WrapContentGridLayoutManager(this, 2))
        findViewById<RecyclerView>(R.id.recycler_view).setAdapter(adapter)
        adapter?.setNewData(customImageList)
        setItemClickListener()

        findViewById<ImageView>(R.id.cancel_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // finishWithTransition runs after finish so its overridePendingTransition replaces
                // the default exit animation.
                finish()
                finishWithTransition()
            }
        })
        // Saves the current name and cover, then either shows the interstitial or finishes.
        findViewById<ImageView>(R.id.complete_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (editMode) {
                    if (sound != null) {
                        // In edit mode the sound is changed in place and persisted, and
                        // RefreshEvent(true) is posted so other screens reload.
                        sound!!.name = findViewById<EditText>(R.id.name_et).text.toString()
                    }
                    if (sound != null) {
                        sound!!.imageIndex = imageIndex
                    }
                    if (sound != null) {
                        sound!!.imagePath = imagePath
                    }
                    SoundRepository.getInstance().updateSound(sound)
                    EventBus.getDefault().post(RefreshEvent(true))
                } else {
                    // New mixes are not stored here; the CustomSoundEvent carries name, index and
                    // path to whichever subscriber saves it.
                    val event: CustomSoundEvent = CustomSoundEvent(findViewById<EditText>(R.id.name_et).text.toString(),
                            imageIndex,
                            imagePath)
                    EventBus.getDefault().post(event)
                }

                // All three conditions must hold to show the ad; otherwise the activity finishes
                // at once. When the ad is shown, finishing is deferred to onInterstitialDismissed
                // through the listener set in loadAd.
                if (AdClickGuard.isInvalidAccessPeriod() && isAdReady() && MoPub.isSdkInitialized()) {
                    val mInterstitial = interstitial
                    mInterstitial?.show()
                } else {
                    finish()
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    private fun setItemClickListener() {
        if (adapter != null) {
            adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    // The item is the drawable resource id at that position, or 0 for the album
                    // placeholder.
                    val item: Int? = adapter?.getItem(position) as Int?
                    Logger.d("position: " + position + " ,item\uff1a" + item)

                    // Position 7 is the album slot; users without the upgrade_user preference get
                    // the premium dialog instead of the album.
                    if (7 == position) {
                        if (!PrefsUtil.getBoolean("upgrade_user", false)) {
                            showPremiumDialog()
                            return
                        }

                        // Storage read permission is required before the album activity is opened.
                        SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, object : CheckRequestPermissionListener {
                            override fun onPermissionOk(permission: Permission) {
                                Logger.d("permission granted")
                                // Repeated quick taps are ignored so only one album activity is
                                // started.
                                if (ProcessThrottle.isFastClick()) {
                                    return
                                }
                                if (fileName == null) {
                                    fileName = UUID.randomUUID().toString()
                                }
                                val intent = Intent(this@SaveCustomActivity, AlbumActivity::class.java)
                                intent.putExtra("extra_file_name", fileName)
                                startActivity(intent)
                                overridePendingTransition(R.anim.activity_transition_in_right_to_left, 0)
                            }

                            override fun onPermissionDenied(permission: Permission) {
                                Logger.w("permission denied!")
                                // The hint toast appears only when shouldRationale() is false.
                                if (!permission.shouldRationale()) {
                                    ToastUtils.show(getString(R.string.custom_image_permission_hint))
                                }
                            }
                        })
                    } else {
                        // A built-in cover replaces any album image, so imagePath is cleared along
                        // with the index update.
                        imageIndex = position
                        imagePath = null
                        if (item != null) {
                            adapter?.setSelectedImage(item)
                        }
                        adapter?.notifyDataSetChanged()
                    }
                }
            })
        }
    }

    /**
     * Fills the list with seven drawables followed by 0 at position 7, which the adapter pairs
     * with the custom image path.
     */
    private fun addDefaultImages(customImageList: ArrayList<Int>) {
        customImageList.add(R.drawable.ic_meditation_new)
        customImageList.add(R.drawable.ic_tree_new)
        customImageList.add(R.drawable.ic_water_new)
        customImageList.add(R.drawable.ic_ocean_new)
        customImageList.add(R.drawable.ic_raining_new)
        customImageList.add(R.drawable.ic_fire_new)
        customImageList.add(R.drawable.ic_bird_new)
        // Placeholder entry for the custom cover picked from the album
        customImageList.add(0)
    }

    /**
     * Offers only a positive button, which opens PremiumUpgradeActivity; the current screen stays
     * open underneath.
     */
    private fun showPremiumDialog() {
        val builder: XDialog.Builder = XDialog.Builder(this)
        builder.setTitle(R.string.title)
        builder.setMessage(getString(R.string.custom_image_hint))
        builder.setPositiveButton(getString(R.string.yes),
                object : XDialog.OnButtonClickListener {
                    override fun onClick(dialog: BasePopupView, which: Int) {
                        val intent: Intent = Intent(this@SaveCustomActivity, PremiumUpgradeActivity::class.java)
                        startActivity(intent)
                    }
                })
        val dialog = builder.build()
        dialog.show()
    }

    /**
     * super.onBackPressed finishes the activity, and the transition is overridden afterwards.
     */
    public override fun onBackPressed() {
        super.onBackPressed()
        finishWithTransition()
    }

    /**
     * Only the create flow uses the bottom-out animation; edit mode keeps the default exit.
     */
    private fun finishWithTransition() {
        if (!editMode) {
            overridePendingTransition(0, R.anim.transition_bottom_out)
        }
    }

    /**
     * Selecting an album image forces index 7 and selects 0, the placeholder value, so the adapter
     * highlights the custom slot and draws the new path.
     */
    @Subscribe
    fun onEvent(event: ImagePathEvent) {
        imageIndex = 7
        imagePath = event.imagePath
        if (adapter != null) {
            adapter!!.setSelectedImage(0)
        }
        if (adapter != null) {
            adapter!!.setCustomImagePath(imagePath)
        }
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Listens to the interstitial created in loadAd and feeds adReady and the completion listener.
     */
    private var adListener: MoPubInterstitial.InterstitialAdListener =
            object : MoPubInterstitial.InterstitialAdListener {
                override fun onInterstitialLoaded(interstitial: MoPubInterstitial) {
                    Logger.d("onInterstitialLoaded")
                    try {
                        // Readiness is taken from the current interstitial field rather than the
                        // callback argument; if the field is null the exception is logged and
                        // adReady stays false.
                        if (getInterstitial() != null) {
                            if (getInterstitial()!!.isReady()) {
                                setAdReady(true)
                            }
                        } else {
                            throw NullPointerException()
                        }
                    } catch (e: Exception) {
                        Logger.e(e.toString())
                        return
                    }
                }

                override fun onInterstitialFailed(interstitial: MoPubInterstitial, errorCode: MoPubErrorCode) {
                    Logger.e("onInterstitialFailed, errorCode: " + errorCode)
                    setAdReady(false)
                }

                override fun onInterstitialShown(interstitial: MoPubInterstitial) {
                    Logger.d("onInterstitialShown")
                    // Records when a full-screen ad was last shown, stored under
                    // latest_showed_full_ads in milliseconds.
                    PrefsUtil.putLong("latest_showed_full_ads", System.currentTimeMillis())
                }

                override fun onInterstitialClicked(interstitial: MoPubInterstitial) {
                    Logger.trace()
                    // Each ad click is reported to AdClickGuard.
                    AdClickGuard.recordClick()
                }

                override fun onInterstitialDismissed(interstitial: MoPubInterstitial) {
                    Logger.d("onInterstitialDismissed")
                    setAdReady(false)
                    // listener is always set by loadAd before an ad can be loaded, so this
                    // lateinit access happens after initialisation.
                    listener.onComplete()
                }
            }

    /**
     * Set only in loadAd; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: OnCompleteListener

    /**
     * Resets readiness, builds a new interstitial for the ad unit from
     * AdClickGuard.getConfigIdThird(), attaches adListener and starts loading; adReady becomes
     * true only through the loaded callback.
     */
    protected fun loadAd(myInterstitialAdListener: OnCompleteListener) {
        listener = myInterstitialAdListener
        adReady = false
        interstitial = MoPubInterstitial(this, AdClickGuard.getConfigIdThird())
        if (interstitial != null) {
            interstitial?.setInterstitialAdListener(adListener)
        }
        interstitial?.load()
    }

    protected fun isAdReady(): Boolean {
        return adReady
    }

    protected fun setAdReady(adReady: Boolean) {
        this.adReady = adReady
    }

    protected fun getInterstitial(): MoPubInterstitial? {
        return interstitial
    }

    /**
     * Called once the interstitial is dismissed; initData passes an implementation that finishes
     * the activity.
     */
    interface OnCompleteListener {
        fun onComplete()
    }
}
