/*
 * Shows the FAQ screen from its layout. The back arrow closes the activity, and the settings
 * button hands off to SettingsUtils.openSettings with this activity as context.
 */
package relax.sleep.relaxation.sleepingsounds.activity

import kotlinx.android.synthetic.main.activity_faq.*
import androidx.viewbinding.ViewBinding
import relax.sleep.relaxation.sleepingsounds.R
import relax.sleep.relaxation.sleepingsounds.utils.SettingsUtils

class FaqActivity : BaseActivity<ViewBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_faq
    }

    override fun initViews() {
        action_back.setOnClickListener { finish() }
        go_to_settings_btn.setOnClickListener {
            SettingsUtils.openSettings(this@FaqActivity)
        }
    }

}
