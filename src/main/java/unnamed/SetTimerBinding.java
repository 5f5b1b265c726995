/*
 * View binding for the set-timer layout: inflate builds the layout and hands its root to bind,
 * which looks up the cancel icon, recycler view and title by ID and keeps them with the root in
 * final fields. The root must be a LinearLayout and also serves as contentLayout, so getRoot and
 * contentLayout return the same view.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import relax.sleep.relaxation.sleepingsounds.R;

public final class SetTimerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView cancelButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    private SetTimerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
            @NonNull ImageView cancelIv, @NonNull RecyclerView recyclerview,
            @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.cancelButton = cancelIv;
        this.recyclerView = recyclerview;
        this.titleView = titleTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SetTimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SetTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the new layout root rather than parent, which bind
        // needs, while parent still supplies layout params; attaching, when asked, is done
        // separately by the addView below.
        View root = inflater.inflate(R.layout.activity_set_timer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SetTimerBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID currently being looked up, so when a lookup returns null the
        // break leaves it naming that first missing view; for example, if cancel_iv is found but
        // recycler_view is not, the message names recycler_view and title_tv is never searched.
        missingId: {
            // Casts before any lookup, so a root that is not a LinearLayout fails here with
            // ClassCastException.
            LinearLayout linearLayout = (LinearLayout) rootView;
            id = R.id.cancel_iv;
            ImageView cancelIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cancelIv != null) {
                id = R.id.recycler_view;
                RecyclerView recyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (recyclerview != null) {
                    id = R.id.title_tv;
                    TextView titleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleTv != null) {
                        return new SetTimerBinding((LinearLayout) rootView, linearLayout, cancelIv,
                                recyclerview, titleTv);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
