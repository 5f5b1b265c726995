/*
 * View binding for the sort-sounds layout: inflate builds the layout and passes its root to bind,
 * which finds the back icon, recycler view and title by ID and keeps them, with the root, in final
 * fields. The root must be a LinearLayout and also serves as contentLayout.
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

public final class SortSoundsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    private SortSoundsBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
            @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerview,
            @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.backButton = backBtn;
        this.contentLayout = linearLayout;
        this.recyclerView = recyclerview;
        this.titleView = titleTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SortSoundsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SortSoundsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the inflated root rather than parent, while parent still
        // supplies layout params; attaching, if asked, is done by the addView below.
        View root = inflater.inflate(R.layout.activity_sort_sounds, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SortSoundsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order action_back, recycler_view, title_tv, and id is updated before
        // each one, so on the first null the break jumps out with id naming that view, and the
        // thrown exception reports it by resource name.
        missingId: {
            id = R.id.action_back;
            ImageView backBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backBtn != null) {
                // The cast happens only after action_back is found, so a root lacking that view
                // fails with the missing-ID exception before its type is checked.
                LinearLayout linearLayout = (LinearLayout) rootView;
                id = R.id.recycler_view;
                RecyclerView recyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (recyclerview != null) {
                    id = R.id.title_tv;
                    TextView titleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleTv != null) {
                        return new SortSoundsBinding((LinearLayout) rootView, backBtn, linearLayout, recyclerview, titleTv);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
