/*
 * Binds the activity_local_album_detail layout. bind looks up, in order, the back button image, a
 * cancel TextView, the title and the recycler view, and uses the root itself as contentLayout. A
 * null lookup jumps out of the labeled block, and the id of that view is reported in a
 * NullPointerException, so a binding always holds all five views.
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

import androidx.recyclerview.widget.RecyclerView;

import relax.sleep.relaxation.sleepingsounds.R;

public final class LocalAlbumDetailBinding implements ViewBinding {
  /**
   * Same object as contentLayout; returned by getRoot.
   */
  private final LinearLayout rootView;

  public final ImageView backButton;

  /**
   * Declared as a TextView, so the action_cancel view must be a TextView or the cast in bind
   * fails.
   */
  public final TextView cancelButton;

  public final TextView titleView;

  public final LinearLayout contentLayout;

  public final RecyclerView recyclerView;

  private LocalAlbumDetailBinding(LinearLayout rootView, ImageView backButton,
      TextView cancelButton, TextView titleView,
      LinearLayout contentLayout, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LocalAlbumDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LocalAlbumDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation; added to the parent afterwards only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_local_album_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LocalAlbumDetailBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed.
    missingId: {
      id = R.id.action_back;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.action_cancel;
      TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.action_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Cast after three lookups have succeeded; a root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new LocalAlbumDetailBinding((LinearLayout) rootView, backButton, cancelButton,
          titleView, contentLayout, recyclerView);
    }
    // The resource name is looked up from the root's resources to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
