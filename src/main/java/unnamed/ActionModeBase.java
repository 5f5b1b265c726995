/*
 * Abstract provider of an action view and submenu for a menu item, holding a context and two
 * optional listeners. Subclasses report visibility, enablement and submenu support. Visibility
 * changes go out through dispatchVisibilityChanged to whichever SubUiListener was last set, and
 * reset drops both listeners.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public abstract class ActionModeBase {
    private final Context context;
    private VisibilityListener visibilityListener;
    private SubUiListener subUiListener;

    public ActionModeBase(Context context) {
        this.context = context;
    }

    public abstract void onSetVisibilityListener(VisibilityListener listener);


    public abstract boolean hasSubMenu();

    public abstract boolean overridesItemVisibility();

    public abstract boolean isVisible();

    public abstract View onCreateActionView(MenuItem menuItem);

    public abstract void onPrepareSubMenu(SubMenu subMenu);

    public abstract boolean isEnabled();

    /**
     * Does nothing while no SubUiListener is set, including after reset, until setSubUiListener is
     * called again.
     */
    public void dispatchVisibilityChanged(boolean visibility) {
        if (subUiListener != null) {
            subUiListener.onVisibilityChanged(visibility);
        }
    }

    /**
     * Replaces any earlier listener, and passing null stops dispatch.
     */
    public void setSubUiListener(SubUiListener listener) {
        this.subUiListener = listener;
    }

    public void reset() {
        this.visibilityListener = null;
        this.subUiListener = null;
    }

    public interface VisibilityListener {
        void onActionProviderVisibilityChanged(boolean isVisible);
    }

    public interface SubUiListener {
        /**
         * Called from {@link ActionModeBase#dispatchVisibilityChanged}.
         * */
        void onVisibilityChanged(boolean isVisible);
    }


    
}
