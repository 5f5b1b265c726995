/*
 * Caps the list's measured height at half the display height, and lets the list be shorter when
 * its rows need less.
 */
package relax.sleep.relaxation.sleepingsounds.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** A list that grows with its rows up to half the screen's height, then scrolls. */
public class MaxHeightRecyclerView extends RecyclerView {
    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // On a display 2000 pixels high, this is 1000. The caller's height spec is replaced, not
        // combined, and AT_MOST lets the list end shorter.
        int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
