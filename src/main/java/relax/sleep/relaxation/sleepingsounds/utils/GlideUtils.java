/*
 * Returns an activity's Glide request manager, cast to the GlideRequests type.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import android.app.Activity;

import com.bumptech.glide.Glide;

public final class GlideUtils {
	
	@Deprecated
    public static GlideRequests getRequestManager(final Activity activity) {
		return (GlideRequests) Glide.with(activity);
    }
    
}
