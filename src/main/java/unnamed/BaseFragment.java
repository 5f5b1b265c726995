/*
 * A base fragment that inflates the subclass's getLayoutId layout and passes the created view to
 * initViews. It owns at most one ProgressDialog, which is closed when the fragment's view is
 * destroyed.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** Base of the tab fragments: inflates getLayoutId and hands the view to initViews. */
public abstract class BaseFragment extends Fragment {
    /**
     * Null whenever no dialog is showing; never holds more than one dialog.
     */
    private ProgressDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initViews(View rootView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so subclasses receive a fully created view.
        initViews(view);
    }

    /** Shows a waiting message until dismissLoadingDialog. */
    public void showLoadingDialog(String message) {
        // Closes any earlier dialog first, so a second call doesn't leave the first one on screen
        // with no reference to it.
        dismissLoadingDialog();
        // requireActivity throws IllegalStateException if the fragment is not attached.
        loadingDialog = new ProgressDialog(requireActivity());
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public void onDestroyView() {
        // Closing the dialog before the view goes keeps it from outliving the screen.
        dismissLoadingDialog();
        super.onDestroyView();
    }
}
