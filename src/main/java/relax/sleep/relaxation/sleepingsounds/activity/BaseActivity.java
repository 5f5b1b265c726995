/*
 * Gives every screen the same setup order. onCreate asks createBinding first and falls back to
 * getLayoutId, then calls initViews and after it initData, once the content view exists. The class
 * also owns at most one progress dialog at a time and fills the layout's banner slot on request.
 * onDestroy closes a dialog that is still showing before the activity goes.
 */
package relax.sleep.relaxation.sleepingsounds.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.applovin.mediation.ads.MaxAdView;

import relax.sleep.relaxation.sleepingsounds.R;

/**
 * Base of the app's screens. A screen gives its content either as a view binding
 * (createBinding) or as a layout id (getLayoutId); initViews and then initData run after the
 * content is set.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    protected VB binding;
    protected MaxAdView bannerAdView;
    protected boolean isSubmitting;
    protected boolean isSending;
    private ProgressDialog progressDialog;

    /**
     * The default null makes onCreate fall through to getLayoutId; a subclass that overrides this
     * gets its root set as the content and keeps the binding in the field.
     */
    protected VB createBinding() {
        return null;
    }

    /**
     * Zero means no layout. When this and createBinding both give nothing, no content view is set,
     * but initViews and initData still run.
     */
    public int getLayoutId() {
        return 0;
    }

    public void initViews() {
    }

    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = createBinding();
        if (binding != null) {
            setContentView(binding.getRoot());
        } else if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        initViews();
        initData();
    }

    public void startActivity(Class<?> target) {
        startActivity(new Intent(this, target));
    }

    /**
     * Any dialog already open is dismissed first, so repeated calls never stack dialogs. The new
     * one cannot be cancelled by the user, so only hideProgress or onDestroy closes it.
     */
    public void showProgress(String message) {
        hideProgress();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /** Shows the banner slot of the layout and asks it for an ad. */
    protected void loadBannerAd() {
        // findViewById returns null when the layout has no view with this id, so screens without a
        // banner slot skip the load.
        bannerAdView = findViewById(R.id.banner_mpv);
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.VISIBLE);
            bannerAdView.loadAd();
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed here so it is not left attached to a window that is
        // being destroyed.
        hideProgress();
        super.onDestroy();
    }
}
