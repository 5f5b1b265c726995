/*
 * A single shared click listener whose onClick ignores whatever view it is given.
 */
package relax.sleep.relaxation.sleepingsounds.activity

import android.view.View

internal object MainSoundActivityNoOpClickListener : View.OnClickListener {

        override fun onClick(view: View?) {
            // no-op
        }
    }
