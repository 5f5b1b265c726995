// Stand-in for Kotlin Android Extensions (kotlinx.android.synthetic), which Maven cannot run: the
// properties of layout activity_faq that the Kotlin screens use.
package kotlinx.android.synthetic.main.activity_faq

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import relax.sleep.relaxation.sleepingsounds.R

/**
 * Each read calls findViewById here, while the plugin caches views.
 */
val Activity.action_back: ImageView get() = findViewById(R.id.action_back)
val Activity.go_to_settings_btn: Button get() = findViewById(R.id.go_to_settings_btn)
