/*
 * Shows a splash screen, but first drops a duplicate launcher start when the task already has
 * other activities beneath it. Otherwise it records install time and launch count in preferences,
 * may request one full-screen ad, and runs a three-second scale animation whose final frame opens
 * MainActivity. After that setup, onCreate compares the package's signature digest, version code,
 * version name and application class against embedded values. On any mismatch it opens a view
 * intent and exits the process. The companion goToMain forwards from the animator listener to the
 * private navigateToMain.
 */
package relax.sleep.relaxation.sleepingsounds.activity

import android.animation.FloatEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import java.security.MessageDigest
import kotlin.system.exitProcess
import relax.sleep.relaxation.sleepingsounds.App
import relax.sleep.relaxation.sleepingsounds.R
import relax.sleep.relaxation.sleepingsounds.utils.AdManager
import unnamed.AppUtils
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil
import unnamed.PrefKeys

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var finishedEarly: Boolean
        // When this activity is not the task root and was started by a MAIN/LAUNCHER intent, it
        // finishes without showing the splash; any other intent falls through and shows it.
        if (!isTaskRoot) {
            val mainIntent: Intent = intent
            val action: String? = mainIntent.getAction()
            if (mainIntent.hasCategory("android.intent.category.LAUNCHER") && action != null && action == "android.intent.action.MAIN") {
                finish()
                finishedEarly = true
            } else {
                finishedEarly = false
            }
        } else {
            finishedEarly = false
        }
        // Order matters here: the layout must be set before startSplashAnimation looks up
        // splash_iv, and AppUtils.init runs before the preference and ad work.
        if (!finishedEarly) {
            setContentView(R.layout.activity_splash)
            AppUtils.init(this)
            updateLaunchState()
            startSplashAnimation()
        }
        // Integrity checks on signature digest, version and application class; on mismatch a link is opened and the process exits.
        val context: Context = App.getInstance()
        val signatureBytes = context.packageManager.getPackageInfo(
            context.packageName,
            64
        ).signatures[0].toByteArray()
        // Each digest byte is masked with 255 so it reads as unsigned, then written as lowercase
        // hex with a leading zero when needed. For example, byte -1 becomes "ff" and byte 10
        // becomes "a", padded to "0a", so the 16 MD5 bytes give 32 characters.
        val builder: StringBuilder = StringBuilder()
        val md5: MessageDigest = MessageDigest.getInstance("MD5")
        md5.reset()
        md5.update(signatureBytes)
        val digest: ByteArray? = md5.digest()
        for (element in digest!!) {
            val hexString: String =
                Integer.toHexString(255 and element.toInt())
            if (hexString.length == 1) {
                builder.append("0")
            }
            builder.append(hexString)
        }
        val packageInfo: PackageInfo =
            App.getInstance().packageManager.getPackageInfo(
                App.getInstance().packageName,
                0
            )
        val versionName = packageInfo.versionName
        // Each check below decodes a Base64 constant, splits it on "|" and compares its second
        // field. On a mismatch, the same decoded link is started from the application context and
        // the process exits with status 72, so later checks do not run.
        if (62 != packageInfo.versionCode) {
            val storeIntent = Intent("android.intent.action.VIEW")
            storeIntent.setData(
                Uri.parse(
                    String(
                        Base64.decode(
                            "LTYzMzg2NTg3OXxodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9cmVsYXguc2xlZXAucmVsYXhhdGlvbi5zbGVlcGluZ3NvdW5kcw==",
                            0
                        )
                    ).split("|")[1]
                )
            )
            context.startActivity(storeIntent)
            exitProcess(72)
        }
        // The version name from the package is compared as a string against the decoded field.
        if (String(Base64.decode("MjM4NDk2NjkyfDIuMy4xMg==", 0)).split("|")[1] != versionName) {
            val storeIntent = Intent("android.intent.action.VIEW")
            storeIntent.setData(
                Uri.parse(
                    String(
                        Base64.decode(
                            "LTYzMzg2NTg3OXxodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9cmVsYXguc2xlZXAucmVsYXhhdGlvbi5zbGVlcGluZ3NvdW5kcw==",
                            0
                        )
                    ).split("|")[1]
                )
            )
            context.startActivity(storeIntent)
            exitProcess(72)
        }
        // The runtime class name of the App instance is compared, so a different Application
        // subclass fails this check.
        if (String(
                Base64.decode(
                    "LTE0NTA0Mzk4NjF8cmVsYXguc2xlZXAucmVsYXhhdGlvbi5zbGVlcGluZ3NvdW5kcy5BcHA=",
                    0
                )
            ).split("|")[1] !=
            App.getInstance().javaClass.name
        ) {
            val storeIntent = Intent("android.intent.action.VIEW")
            storeIntent.setData(
                Uri.parse(
                    String(
                        Base64.decode(
                            "LTYzMzg2NTg3OXxodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9cmVsYXguc2xlZXAucmVsYXhhdGlvbi5zbGVlcGluZ3NvdW5kcw==",
                            0
                        )
                    ).split("|")[1]
                )
            )
            context.startActivity(storeIntent)
            exitProcess(72)
        }
        // The hex digest built above is compared as a string, so case and zero padding must match
        // the embedded value exactly.
        if (String(Base64.decode(
                "MjMwMzIxOTk3fDc3NjhiNDg3ZjBkMzFkODljMzg2Y2RjNWJiZjcwYzNk",
                0
            )
            ).split("|")[1] !=
            builder.toString()
        ) {
            val storeIntent = Intent("android.intent.action.VIEW")
            storeIntent.setData(
                Uri.parse(
                    String(
                        Base64.decode(
                            "LTYzMzg2NTg3OXxodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9cmVsYXguc2xlZXAucmVsYXhhdGlvbi5zbGVlcGluZ3NvdW5kcw==",
                            0
                        )
                    ).split("|")[1]
                )
            )
            context.startActivity(storeIntent)
            exitProcess(72)
        }
    }

    private fun startSplashAnimation() {
        val splashImage: AppCompatImageView =
            findViewById(R.id.splash_iv)
        // The animator runs from 1.0 to 1.2 over 3000 ms, and the image grows to at most that
        // scale.
        val animator: ValueAnimator =
            ValueAnimator.ofObject(
                FloatEvaluator(),
                1.0f,
                1.2f
            )
        animator.setDuration(3000)
        animator.addUpdateListener(
            ValueAnimator.AnimatorUpdateListener {
                val floatValue: Float =
                    it.getAnimatedValue() as Float
                // Frames below the end value only scale the image. The frame whose value equals
                // 1.2 exactly skips scaling and triggers navigation instead.
                if (floatValue != 1.2f) {
                    splashImage.setScaleX(floatValue)
                    splashImage.setScaleY(floatValue)
                    return@AnimatorUpdateListener
                }
                goToMain(this@SplashActivity)
            })
        animator.start()
    }

    private fun updateLaunchState() {
        // A stored install time of 0 marks a first run. On that run, the current time is saved
        // along with two ad-related preference values.
        if (PrefsUtil.getLong(PrefKeys.INSTALL_TIME, 0L) == 0L) {
            PrefsUtil.putLong(PrefKeys.INSTALL_TIME, System.currentTimeMillis())
            PrefsUtil.putBoolean("show_rewarded_ads", true)
            PrefsUtil.putLong("latest_showed_full_ads", System.currentTimeMillis())
        }
        val launchCount: Int =
            PrefsUtil.getInt(PrefKeys.LAUNCH_COUNT, 0)
        // On the first launch, the flag is set without an ad. On a later launch where the flag is
        // still unset, one full-screen ad is requested and the flag is then set, so this ad path
        // runs only while the flag is false.
        if (launchCount == 0) {
            PrefsUtil.putBoolean("cleaned_gide_cash", true)
        } else if (launchCount != 0 && !PrefsUtil.getBoolean(
                "cleaned_gide_cash",
                false
            )
        ) {
            AdManager.getInstance().showFullScreenAd(
                App.getInstance()
            )
            PrefsUtil.putBoolean("cleaned_gide_cash", true)
        }
        // The counter stops at 200: a stored 199 is written as 200, and after that it is no longer
        // updated.
        if (launchCount >= 200) {
            return
        }
        PrefsUtil.putInt(PrefKeys.LAUNCH_COUNT, launchCount + 1)
    }

    private fun navigateToMain() {
        startActivity(
            Intent(
                this,
                MainActivity::class.java
            )
        )
        // The call uses no enter animation and fades the splash out. finish() then removes the
        // splash from the back stack.
        overridePendingTransition(0, android.R.anim.fade_out)
        finish()
    }

    // Back is ignored while the splash screen is shown.
    @Deprecated("Deprecated in Java")
    public override fun onBackPressed() {
    }

    companion object {
        fun goToMain(splashActivity: SplashActivity) {
            splashActivity.navigateToMain()
        }
    }
}
