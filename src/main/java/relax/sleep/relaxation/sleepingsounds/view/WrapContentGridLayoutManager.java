/*
 * A grid layout manager that catches an IndexOutOfBoundsException during a layout pass and logs it
 * instead of letting it crash the app.
 */
package relax.sleep.relaxation.sleepingsounds.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.Logger;

/**
 * A grid that survives the adapter's data changing under a running layout: RecyclerView's
 * "Inconsistency detected" IndexOutOfBoundsException is logged instead of crashing.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {
    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught; any other exception from the layout pass
            // still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Logged at error level through Logger, under the app's tag.
            Logger.e(e.toString());
        }
    }
}
