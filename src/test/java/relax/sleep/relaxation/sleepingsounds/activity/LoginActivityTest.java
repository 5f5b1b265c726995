/*
 * Checks what the login screen has already built when its create step fails with a
 * NullPointerException: the half-built activity is still reachable through the controller, and two
 * views looked up by numeric id already carry their string resources.
 */
package relax.sleep.relaxation.sleepingsounds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import relax.sleep.relaxation.sleepingsounds.R;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** The screen's integrity check stops it; the views it looks up by their old numeric ids are built first. */
    @Test
    public void checkStopsTheScreenAfterItsNumberedViewsAreBuilt() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class);
        // The controller keeps the activity it was building, so get() below still returns the
        // instance whose create threw.
        assertThrows(NullPointerException.class, controller::create);
        LoginActivity screen = controller.get();
        // The ids are literal numbers because those are the ids the screen itself uses; a resource
        // renumbering would make these lookups return null.
        assertEquals(screen.getString(R.string.have_account), ((TextView) screen.findViewById(2131296510)).getText().toString());
        assertEquals(screen.getString(R.string.hint_email), ((EditText) screen.findViewById(2131296416)).getHint().toString());
    }
}
