package relax.sleep.relaxation.sleepingsounds.activity

import android.view.View
import com.lxj.xpopup.core.BasePopupView
import com.mopub.common.MoPub
import relax.sleep.relaxation.sleepingsounds.R
import relax.sleep.relaxation.sleepingsounds.utils.AppUtils
import relax.sleep.relaxation.sleepingsounds.utils.PremiumUtils
import relax.sleep.relaxation.sleepingsounds.view.XDialog

class SelectSoundActivity : BaseActivity() {

    private class OpenAppClickListener(private val dialog: XDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            AppUtils.openAppPage("yoga.meditation.yogamusic.meditationmusic")
            if (dialog.isDismissed) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Keeps the chosen sound so the nested callback can play it once the ad prompt is accepted.
     */
    inner class SelectSoundPromptDialogCallback(private val sound: String) : XDialog.ClickListener {
        override fun onClick(popupView: BasePopupView?, index: Int) {
            val builder = XDialog.Builder(this@SelectSoundActivity).apply {
                setTitle(R.string.xdialog_title_watch_ad)
                setMessage(getString(R.string.xdialog_message_watch_ad_select_sound))
                setPositiveButton(R.string.xdialog_positive_button_text_watch_ad, SelectSoundItemCallback())
                setNegativeButton(R.string.xdialog_negative_button_text_d_i_m_m_e_i_t, null)
            }
            builder.build().show()
        }

        inner class SelectSoundItemCallback : XDialog.ClickListener {
            override fun onClick(popupView: BasePopupView?, index: Int) {
                // Premium users skip the ad, and nothing is played from this path.
                if (PremiumUtils.isPremium(this@SelectSoundActivity)) {
                    return
                }

                setInterstitialEnabled(this@SelectSoundActivity, true)

                showMessage(getString(R.string.toast_after_ad_is_finished))
                // If the ad SDK isn't initialized, the sound plays right away, so picking a sound
                // still works when no interstitial can be shown.
                if (MoPub.isSdkInitialized()) {
                    showInterstitialThenPlay(this@SelectSoundActivity, sound)
                } else {
                    playSound(this@SelectSoundActivity, sound)
                }
            }
        }
    }
}
