/*
 * Reports the result of an account update started from LoginActivity. The progress indicator is
 * hidden first in either case. On success it shows the login-success toast; on failure it logs,
 * toasts a mapped error message and logs the user out.
 */
package relax.sleep.relaxation.sleepingsounds.activity;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.utils.AccountUtils;
import relax.sleep.relaxation.sleepingsounds.utils.ToastUtils;

import unnamed.Logger;

class DowngradeListener extends UpdateListener {
    final LoginActivity activity;

    DowngradeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(BmobException e) {
        activity.hideProgress();
        if (e == null) {
            Logger.logInfo("downgrade account success!");
            ToastUtils.showShort(activity.getString(R.string.title_login_success));
        } else {
            Logger.logError("downgrade account failed:" + e.toString());
            ToastUtils.showLong(AccountUtils.getErrorMessage(activity, e));
            // On failure the user is logged out, so a failed update does not leave a signed-in
            // session.
            BmobUser.logOut();
        }
    }
}
