// Stand-in for Kotlin Android Extensions (kotlinx.android.synthetic), which Maven cannot run: the
// properties of layout activity_more_apps that the Kotlin screens use.
package kotlinx.android.synthetic.main.activity_more_apps

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import relax.sleep.relaxation.sleepingsounds.R

/**
 * Each read calls findViewById here, while the plugin caches views.
 */
val Activity.action_back: ImageView get() = findViewById(R.id.action_back)
val Activity.more_apps_recycler_view: RecyclerView get() = findViewById(R.id.more_apps_recycler_view)
