// Stand-in for the Bmob sign-in service (cn.bmob.v3), whose server this app cannot reach: accounts
// are kept on the device, in the app's preferences.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class UpdateListener {
    public abstract void done(BmobException e);
}
