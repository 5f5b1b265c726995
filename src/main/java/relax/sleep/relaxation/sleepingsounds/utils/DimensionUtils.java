/*
 * Converts dp to pixels using the application's display density.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import relax.sleep.relaxation.sleepingsounds.App;

public class DimensionUtils {
    public static int dpToPx(float dp) {
        float density = App.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest pixel: 10 dp at density 2.75 gives 28.
        return (int) ((dp * density) + 0.5f);
    }
}
