/*
 * Reports the result of an account update made from LoginActivity after the unbindTimes change. It
 * hides the progress indicator first, then toasts login success, or logs, toasts a mapped error
 * and logs the user out.
 */
package relax.sleep.relaxation.sleepingsounds.activity;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.utils.AccountUtils;
import relax.sleep.relaxation.sleepingsounds.utils.ToastUtils;

import unnamed.Logger;

class UnbindListener extends UpdateListener {
    final LoginActivity activity;

    UnbindListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(BmobException e) {
        activity.hideProgress();
        if (e == null) {
            Logger.logInfo("update account unbindTimes success!");
            ToastUtils.showShort(activity.getString(R.string.title_login_success));
        } else {
            Logger.logError("update account unbindTimes failed:" + e.toString());
            ToastUtils.showLong(AccountUtils.getErrorMessage(activity, e));
            // On failure the user is logged out, so no session remains after the unbindTimes
            // update fails.
            BmobUser.logOut();
        }
    }
}
