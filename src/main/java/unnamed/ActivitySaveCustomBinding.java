/*
 * Binds the views of the activity_save_custom layout to typed fields. inflate builds the layout
 * and hands its root to bind. bind looks up each required child by id in a fixed order. It either
 * builds the binding with all five views or throws an exception naming the first id it could not
 * find. The root is cast to LinearLayout, so the layout's root must be one.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import relax.sleep.relaxation.sleepingsounds.R;

/**
 * Typed references to the views of activity_save_custom, created only through inflate or bind.
 */
public final class ActivitySaveCustomBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnCancel;

    @NonNull
    public final ImageView btnSave;

    @NonNull
    public final EditText etTitle;

    @NonNull
    public final TextView mainTitle;

    @NonNull
    public final RecyclerView rvImages;

    private ActivitySaveCustomBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCancel,
            @NonNull ImageView btnSave, @NonNull EditText etTitle, @NonNull TextView mainTitle,
            @NonNull RecyclerView rvImages) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.etTitle = etTitle;
        this.mainTitle = mainTitle;
        this.rvImages = rvImages;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySaveCustomBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout parameters are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySaveCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToParent set to false, so the root can be added separately
        // below. The parent still supplies the layout parameters.
        View root = inflater.inflate(R.layout.activity_save_custom, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent; a null one throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySaveCustomBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so after a break it names the missing view.
        int id;
        // Any failed lookup breaks out of this labelled block, skipping the constructor and
        // falling through to the throw below.
        missingId: {
            id = R.id.btn_cancel;
            // Looks the id up under rootView; null means the layout has no such view.
            ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btn_save;
            ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }
            id = R.id.et_title;
            EditText etTitle = ViewBindings.findChildViewById(rootView, id);
            if (etTitle == null) {
                break missingId;
            }
            id = R.id.main_title;
            TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
            if (mainTitle == null) {
                break missingId;
            }
            id = R.id.rv_images;
            RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
            if (rvImages == null) {
                break missingId;
            }
            // Reached only when all five views were found. The cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new ActivitySaveCustomBinding((LinearLayout) rootView, btnCancel, btnSave, etTitle,
                    mainTitle, rvImages);
        }
        // getResourceName gives the full "package:id/name" form for the message, such as
        // "...:id/btn_save".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
