/*
 * Adds gaps between the cells of a grid RecyclerView. The first row gets no top gap and every
 * later row gets spacing above it. Horizontal offsets are chosen by column so that the outer edges
 * get none. isHalfRowPending carries state from one getItemOffsets call to the next, so the second
 * column's offsets depend on the row's first column having been measured just before it.
 */
package relax.sleep.relaxation.sleepingsounds.utils.customcover;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration{

    private int spacing;
    private int spanCount;
    private boolean isHalfRowPending = false;

    public GridSpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        float parentWidth = parent.getWidth();
        float spacingValue = spacing;
        int spanCount = this.spanCount;
        // Space an edge column gives up so that all columns end up equally wide
        int edgeInset = parent.getWidth()/spanCount - (int) ((parentWidth - spacingValue * (spanCount - 1))/spanCount);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (position < this.spanCount) {
            outRect.top = 0;
        } else {
            outRect.top = this.spacing;
        }

        // With spacing 20, spanCount 3 and a 1000px parent, edgeInset is 333 - 320 = 13. Column 0
        // gets right 13 and column 2 gets left 13. Column 1 follows column 0, so the pending flag
        // is set, and it gets 7 on each side.
        if (position % spanCount == 0) {
            outRect.left = 0;
            outRect.right = edgeInset;
            isHalfRowPending = true;
        } else if ((position + 1) % spanCount == 0) {
            isHalfRowPending = false;
            outRect.right = 0;
            outRect.left = edgeInset;
        } else if (isHalfRowPending) {
            isHalfRowPending = false;
            outRect.left = this.spacing-edgeInset;
            if ((position + 2) % spanCount == 0) {
                outRect.right = this.spacing-edgeInset;
            } else {
                outRect.right = this.spacing / 2;
            }
        } else {
            // Inner columns not preceded by a pending first column split spacing in half. The
            // exception is the column just before the last one, whose right side pairs with the
            // last column's edgeInset.
            if ((position + 2) % spanCount == 0) {
                isHalfRowPending = false;
                outRect.left = this.spacing / 2;
                outRect.right = this.spacing-edgeInset;
            } else {
                isHalfRowPending = false;
                outRect.left = this.spacing / 2;
                outRect.right = this.spacing / 2;
            }
        }
        outRect.bottom = 0;
    }
}
