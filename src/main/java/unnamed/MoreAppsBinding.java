/*
 * View binding for the more-apps layout. inflate turns the layout resource into a view tree, and
 * bind looks up the back button, title and recycler view by ID and wraps them together with the
 * root. Both inflate overloads end in bind, so a layout missing any of the three views fails at
 * creation, naming the missing resource, rather than leaving a null field.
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

public final class MoreAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionBack;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final RecyclerView moreAppsRecyclerView;

  private MoreAppsBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionBack,
      @NonNull TextView actionTitle, @NonNull RecyclerView moreAppsRecyclerView) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.actionTitle = actionTitle;
    this.moreAppsRecyclerView = moreAppsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreAppsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_more_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreAppsBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last ID tried, so breaking out reports the first view that was not found.
    missingId: {
      id = R.id.action_back;
      ImageView actionBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.action_title;
      TextView actionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.more_apps_recycler_view;
      RecyclerView moreAppsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (moreAppsRecyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind needs a view tree whose root is one.
      return new MoreAppsBinding((LinearLayout) rootView, actionBack, actionTitle,
          moreAppsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
