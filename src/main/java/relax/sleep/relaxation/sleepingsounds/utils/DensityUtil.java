/*
 * Converts dp to pixels with the app's display density, rounding half up: 10 dp at density 2.75
 * gives 27.5 + 0.5, which truncates to 28.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import relax.sleep.relaxation.sleepingsounds.App;

public class DensityUtil {

    public static int dpToPx(float v) {
        final float scale = App.getContext().getResources().getDisplayMetrics().density;

        return (int) (v * scale + 0.5f);
    }
}
