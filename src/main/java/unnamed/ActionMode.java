/*
 * Abstract contextual action mode: subclasses supply the title, subtitle, custom view, menu and
 * lifecycle calls (invalidate, finish), while this class itself only stores a caller-supplied tag
 * and a hidden flag. The nested callback interface lets client code create and prepare a mode,
 * handle its item clicks and tear it down, with each call receiving the mode and, where relevant,
 * its menu.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionMode {

    /**
     * Opaque caller data that this class only stores and returns and never reads itself.
     */
    private Object tag;

    private boolean hidden;

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public abstract void setTitle(CharSequence s);

    public abstract void setTitle(int id);

    public abstract void setSubtitle(CharSequence s);

    public abstract void setSubtitle(int id);


    public abstract void setCustomView(View v);

    public abstract boolean isTitleOptional();

    public abstract void invalidate();

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract MenuInflater getMenuInflater();

    public abstract Menu getMenu();

    public abstract View getCustomView();

    public abstract void finish();



    public interface ActionModeCallback {

        boolean onCreateActionMode(ActionMode mode, Menu menu);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem menuItem);

        void onDestroyActionMode(ActionMode mode);

    }

}
