/*
 * Binds the activity_main layout to typed fields. inflate builds the view tree without attaching
 * it, adds it to the parent only when asked, then hands it to bind. bind looks up the banner ad,
 * bottom navigation, toolbar and view pager by id, and uses the root itself as the container. A
 * binding is only constructed once every lookup succeeds, so its final fields never hold null.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import relax.sleep.relaxation.sleepingsounds.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Holds the same LinearLayout object as container; getRoot returns it.
   */
  private final LinearLayout rootView;

  public final LinearLayout container;

  public final MaxAdView bannerAd;

  public final BottomNavigationView bottomNavigationView;

  public final Toolbar toolbar;

  public final ViewPager viewpager;

  private ActivityMainBinding(LinearLayout rootView, LinearLayout container,
      MaxAdView bannerAd, BottomNavigationView bottomNavigationView,
      Toolbar toolbar, ViewPager viewpager) {
    this.rootView = rootView;
    this.container = container;
    this.bannerAd = bannerAd;
    this.bottomNavigationView = bottomNavigationView;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so the returned tree has no parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand; attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The id variable keeps the last id tried, so after any break it names the view that was not
    // found.
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.banner_mpv;
      MaxAdView bannerAd = (MaxAdView) ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.bottomnavigationview;
      BottomNavigationView bottomNavigationView =
          (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, container, bannerAd,
          bottomNavigationView, toolbar, viewpager);
    }
    // getResourceName gives the full package:type/entry name, e.g. one ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
