/*
 * Shows the signed-in user's account screen: email, VIP level and controls to change the password,
 * unbind or rebind the device, and refresh the login. The cached currentUser is reloaded from
 * BmobUser whenever account state may have changed. The refresh icon starts a login with saved
 * credentials, and a successful login posts a LoginSuccessEvent that this same screen receives to
 * redraw its fields. The screen registers with the EventBus when created and unregisters when
 * destroyed. Both steps also run a package check that can end the process.
 */
package relax.sleep.relaxation.sleepingsounds.activity;

import androidx.viewbinding.ViewBinding;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.UpdateListener;

import java.security.MessageDigest;

import lombok.SneakyThrows;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import relax.sleep.relaxation.sleepingsounds.App;
import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.entity.MyUser;
import relax.sleep.relaxation.sleepingsounds.utils.AccountUtils;
import relax.sleep.relaxation.sleepingsounds.utils.NetworkUtils;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;
import relax.sleep.relaxation.sleepingsounds.utils.ToastUtils;
import relax.sleep.relaxation.sleepingsounds.view.XDialog;

import unnamed.AccountExpiredEvent;
import unnamed.LoginSuccessEvent;
import unnamed.Logger;

/**
 * Each click target is wired in initViews, either to a lambda or to this class's onClick switch.
 */
public class AccountInfoActivity extends BaseActivity<ViewBinding> implements View.OnClickListener {

    TextView emailText;
    TextView vipLevelText;
    RelativeLayout vipBadgeLayout;
    View vipBadgeView;
    RelativeLayout imeiLayout;

    /**
     * Cached account read from BmobUser. Most methods dereference it, so a user must already be
     * logged in when the screen opens.
     */
    private MyUser currentUser;

    /**
     * Shared by startRotation and the login callback. It is true while a login runs, which blocks
     * a second login and keeps the icon spinning.
     */
    private boolean loginInProgress;
    View imeiView;

    @Override
    public int getLayoutId() {
        return R.layout.act_account_info;
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        // The refresh icon starts a new login. A tap is ignored while one is already running or
        // when the device is offline.
        findViewById(R.id.iv_refresh).setOnClickListener(view -> loginWithSavedAccount());

        emailText = (TextView) findViewById(R.id.tv_user_email);
        vipLevelText = (TextView) findViewById(R.id.tv_vip_level);
        imeiLayout=(RelativeLayout) findViewById(R.id.unbind_layout);
        // vip info
        vipBadgeLayout=(RelativeLayout) findViewById(R.id.vip_badge_layout);
        vipBadgeView=findViewById(R.id.vip_badge_view);



        TextView unbindText=(TextView)findViewById(R.id.tv_unbind);
        imeiLayout=(RelativeLayout) findViewById(R.id.unbind_layout);
         imeiView=findViewById(R.id.unbind_view);



        //alter password
        findViewById(R.id.tv_alter_password).setOnClickListener(this);
        findViewById(R.id.vip_badge_layout).setOnClickListener(this);

        findViewById(R.id.button_bind).setOnClickListener(this);
        findViewById(R.id.unbind_layout).setOnClickListener(this);


        // Reads the current session user. Its email and VIP level feed the text views here and in
        // onResume.
        currentUser = BmobUser.getCurrentUser(MyUser.class);
        Logger.info("user info： "+currentUser);


        emailText.setText(currentUser.getEmail());
        // Unbound accounts get no unbind row or separator. refreshAccountInfo can show them again
        // after a later login.
        if (!AccountUtils.isBound()) {
            imeiLayout.setVisibility(View.GONE);
            imeiView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the check, so both event subscriptions are active for the
        // whole life of the screen.
        EventBus.getDefault().register(this);
        checkIntegrity();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Runs after unregistering, so a mismatch here can exit the process without leaving this
        // subscriber on the bus.
        checkIntegrityOnExit();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 0 matches the password-change screen started from onClick. Any result other
        // than RESULT_OK shows nothing.
        if (requestCode == 0) {
            ToastUtils.showShort(getString(R.string.AlterPasswordSuccess));

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_alter_password:
                startActivityForResult(new Intent(AccountInfoActivity.this, AlterPasswordActivity.class), 0);
                break;
            case R.id.vip_badge_layout:
                showVipInfo();
                break;
            case R.id.button_bind:
                // Rebind and unbind both clear the stored IMEI. They differ only in whether a
                // failed update still logs the user out.
                showRebindDialog();
                break;
            case R.id.unbind_layout:
                showUnbindDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVipText();
        checkPendingOrder();
        // The badge is hidden only when the VIP level is 2 and the valid account level is below 3.
        // For example, level 2 with valid level 1 hides it, while level 2 with valid level 3 keeps
        // it.
        if (2 != currentUser.getVipLevel() || currentUser.getValidAccountLevel() >= 3) {
        } else {
            vipBadgeLayout.setVisibility(View.GONE);
            vipBadgeView.setVisibility(View.GONE);
        }

    }

    // Spins the refresh icon and keeps spinning while the login is still running
    private void startRotation() {
        // Each call builds a fresh 0 to 360 degree, 2-second animator on the refresh icon.
        ObjectAnimator animator = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.iv_refresh), "rotation", 0f, 360f);
        animator.setDuration(2000);
        animator.addUpdateListener(animation -> {
            float cVal = (Float) animation.getAnimatedValue();
            // The last frame reports exactly 360. If the login is still running, a new full turn
            // is chained, so spinning stops at the first full turn after the callback clears the
            // flag.
            if (cVal == 360f && loginInProgress) {
                startRotation();
            }
        });
        animator.start();
        // The flag is set after start(), so it is already true when the first frame of this turn
        // reaches the check above.
        loginInProgress = true;
    }

    private void updateVipText() {
        // Maps the cached VIP level to text. Levels -2 and 0 share one string and level 2 has its
        // own. Any other value leaves the current text unchanged.
        switch (currentUser.getVipLevel()) {
            case -2:
            case 0:
                vipLevelText.setText(R.string.account_vip_level_0);
                break;
            case -1:
            case 1:
                if (!NetworkUtils.isOffline()) {
                }
                break;
            case 2:
                vipLevelText.setText(R.string.account_vip_level_2);
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountExpiredEvent event) {

        // Reloads the session user so later reads of currentUser see the expired state. A later
        // onResume can replace this text for levels -2, 0 and 2.
        currentUser = BmobUser.getCurrentUser(MyUser.class);
        Logger.info("Expired account info： "+currentUser);
        vipLevelText.setText(R.string.account_vip_level_expired);
    }
    /**
     * Called after a successful login. It rereads the user and redraws the VIP text, and it shows
     * or hides the unbind row in both directions.
     */
    private void refreshAccountInfo() {
        currentUser = BmobUser.getCurrentUser(MyUser.class);
        Logger.debug("updated account info: " + currentUser);
        updateVipText();
        if (!AccountUtils.isBound()) {
            imeiLayout.setVisibility(View.GONE);
            imeiView.setVisibility(View.GONE);
        } else {
            imeiLayout.setVisibility(View.VISIBLE);
            imeiView.setVisibility(View.VISIBLE);
        }
    }

    // Logs in again with the saved credentials to refresh the account state
    private void loginWithSavedAccount() {
        if (NetworkUtils.isOffline(this)) {
            return;
        }
        // Prevents overlapping logins and a second spinning animator.
        if (loginInProgress) {
            return;
        }
        startRotation();
        // Credentials come from saved preferences. A missing key is sent as an empty string.
        BmobUser.loginByAccount(PrefsUtil.getString("account_name", ""), PrefsUtil.getString("account_password", ""), new LogInListener<MyUser>() {

            @Override
            public void done(MyUser bmobUser, BmobException e) {
                // Cleared before any other check, so the refresh icon stops after its current turn
                // even when the screen is closing.
                loginInProgress = false;
                // A finishing screen skips the event and the toast.
                if (isFinishing()) {
                    return;
                }
                // Success posts an event instead of updating directly. The event is delivered on
                // the main thread, and this screen's LoginSuccessEvent subscriber then calls
                // refreshAccountInfo.
                if (bmobUser != null) {
                    EventBus.getDefault().post(new LoginSuccessEvent());
                } else {
                    Logger.error("login validate failed: " + e.toString());
                    ToastUtils.showShort(AccountUtils.getErrorMessage(AccountInfoActivity.this, e));
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent loginSuccessEvent) {
        refreshAccountInfo();
    }

    private void checkPendingOrder() {
        // The dialog appears only when both conditions hold: a saved order id that is not empty,
        // and the paid flag set. Either one missing returns quietly.
        if (TextUtils.isEmpty(PrefsUtil.getString("last_pay_order_id", "")) || !PrefsUtil.getBoolean("already_payed", false)) {
            return;
        }
        showPendingOrderDialog();
    }

    private void showVipInfo() {
        XDialog.Builder builder = new XDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_tip);
        builder.setMessage(vipLevelText.getText().toString());
        builder.setPositiveButton(R.string.know_it, null);
        builder.create();
    }

    protected void showPendingOrderDialog() {
        // The handler is created on the calling thread. From onResume that is the main thread, so
        // the dialog is built there 500 ms later. Any exception while building or showing it is
        // caught and printed rather than thrown.
        new Handler().postDelayed(() -> {
            try {
                XDialog.Builder builder = new XDialog.Builder(AccountInfoActivity.this);
                builder.setTitle(R.string.dialog_title_tip);
                builder.setMessage(R.string.vip_pending_order_hint1);
                builder.setPositiveButton(R.string.know_it, null);
                builder.setCancelable(false);
                builder.create().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 500);
    }

    protected void showUnbindDialog() {
        XDialog.Builder builder = new XDialog.Builder(AccountInfoActivity.this);
        builder.setTitle(R.string.unbind_account_instructions);
        builder.setMessage(AccountUtils.isBound() ? getString(R.string.unbind_instructions) : getString(R.string.unbind_offline_account_instructions));
        // Passes false, so a failed update keeps the user logged in and shows the error.
        builder.setPositiveButton(R.string.action_ok, (dialog, which) -> AccountInfoActivity.this.unbindImei(false));
        builder.setNegativeButton(R.string.action_cancel, null);
        builder.create().show();
    }

    protected void showRebindDialog() {
        XDialog.Builder builder = new XDialog.Builder(AccountInfoActivity.this);
        builder.setTitle(R.string.hint_instructions);
        builder.setMessage(AccountUtils.isBound() ? R.string.bind_new_instructions : R.string.bind_offline_account_new_instructions);
        // Passes true, so the user is logged out even when clearing the IMEI fails.
        builder.setPositiveButton(R.string.action_ok, (dialog, which) -> AccountInfoActivity.this.unbindImei(true));
        builder.setNegativeButton(R.string.action_cancel, null);
        builder.create().show();
    }

    /**
     * Clears the IMEI stored on the server for the current user. On success it always logs out and
     * closes the screen. On failure, logoutOnFailure chooses between logging out and showing an
     * error toast.
     */
    private void unbindImei(final boolean logoutOnFailure) {
        showProgress(getString(R.string.tips));
        // A separate object carries only the changed field into the update. The update is keyed by
        // the session user's object id.
        MyUser updateUser = new MyUser(null);
        currentUser = BmobUser.getCurrentUser(MyUser.class);

        updateUser.setImei("");
        updateUser.update(currentUser.getObjectId(), new UpdateListener() {

            @Override
            public void done(BmobException e) {
                hideProgress();
                if (e == null) {
                    Logger.info("update account imei success!");
                    // After the IMEI is cleared, the session is ended and the screen is closed.
                    BmobUser.logOut();
                    finish();
                } else {
                    Logger.warn("update account imei failed:" + e.toString());
                    if (logoutOnFailure) {
                        BmobUser.logOut();
                        finish();
                    } else {
                        ToastUtils.showLong(AccountUtils.getErrorMessage(AccountInfoActivity.this, e));
                    }
                }
            }
        });
    }

    // Verifies version, application class and signing certificate; on mismatch opens the store page and exits
    @SneakyThrows
    private static void checkIntegrity() {

        // The application instance is used as the context, so this static method needs no
        // activity.
        Context context = App.getInstance();
        // Takes the first signing certificate and hashes it with MD5 into a lowercase hex string.
        byte[] sign = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                .signatures[0].toByteArray();
        StringBuilder sigBuilder = new StringBuilder();
        // @SneakyThrows lets NoSuchAlgorithmException and NameNotFoundException leave the method
        // without a throws clause.
        MessageDigest digest =
                MessageDigest.getInstance("MD5");
        digest.reset();
        digest.update(sign);
        byte[] digestBytes = digest.digest();
        for (int i = 0; i < digestBytes.length; i++) {
            // Pads single-digit bytes with a zero so each byte gives two characters. For example,
            // 0x0A gives "a", which becomes "0a", while 0xF3 gives "f3" as it is. Thirty-two
            // characters come out in total.
            if (Integer.toHexString(0xFF & digestBytes[i]).length() == 1) {
                sigBuilder.append("0").append(Integer.toHexString(0xFF & digestBytes[i]));
            } else {
                sigBuilder.append(Integer.toHexString(0xFF & digestBytes[i]));
            }
        }

        PackageInfo pi = null;
        try {
            // This second lookup passes flags 0, which is enough for versionCode and versionName.
            pi = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {


            throw
                    e;
        }
        String versionName = pi.versionName;
        int versionCode = pi.versionCode;

        // The installed versionCode must equal 35 exactly. Any other value takes the exit path.
        if (35 !=
                versionCode)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Each expected value is stored encoded as text with a '|' in it. split takes a regex,
            // so the pipe is escaped, and index 1 is the text after the first pipe. That text is
            // used here as the URI for ACTION_VIEW.
            intent.setData(Uri.parse

                    (new String(Base64.decode("MTYwODI0MDEwNXxodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9cmVsYXguc2xlZXAucmVsYXhhdGlvbi5zbGVlcGluZ3NvdW5kcw==", 0)).split("\\|")[1]));
            // The view intent is started before the exit, so it launches while the process is
            // still alive.
            context.startActivity(intent);
            // Ends the whole process with status 42. The return after the check is never reached
            // when it fails.
            System.exit(42);
        }

        // Compares the installed versionName with the decoded expected value.
        if (!new String(Base64.decode("Mjg5ODU1NDEzfDIuMi4xLjA=", 0)).split("\\|")[1].equals(versionName)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(new String(Base64.decode("MTYwODI0MDEwNXxodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9cmVsYXguc2xlZXAucmVsYXhhdGlvbi5zbGVlcGluZ3NvdW5kcw==", 0)).split("\\|")[1]));
            context.startActivity(intent);
            System.exit(42);
        }

        // Compares the runtime class name of the application object with the decoded expected
        // name.
        if (!new String(Base64.decode("LTgyNjQ5NzE3fHJlbGF4LnNsZWVwLnJlbGF4YXRpb24uc2xlZXBpbmdzb3VuZHMuQXBw", 0)).split("\\|")[1].equals(App.getInstance().getClass().getName())) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(new String(Base64.decode("MTYwODI0MDEwNXxodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9cmVsYXguc2xlZXAucmVsYXhhdGlvbi5zbGVlcGluZ3NvdW5kcw==", 0)).split("\\|")[1]));
            context.startActivity(intent);
            System.exit(42);
        }

        // Compares the hex signature digest built above with the decoded expected digest.
        if (!new String(Base64.decode("LTUxNDg1MjMxfDc3NjhiNDg3ZjBkMzFkODljMzg2Y2RjNWJiZjcwYzNk", 0)).split("\\|")[1].equals(sigBuilder.toString())) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(new String(Base64.decode("MTYwODI0MDEwNXxodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9cmVsYXguc2xlZXAucmVsYXhhdGlvbi5zbGVlcGluZ3NvdW5kcw==", 0)).split("\\|")[1]));
            context.startActivity(intent);
            System.exit(42);
        }




    }

    // Same verification as checkIntegrity, run when the screen is destroyed
    @SneakyThrows
    private static void checkIntegrityOnExit(){

        // Repeats the same four checks, in the same order, as checkIntegrity.
        Context context = App.getInstance();
        byte[] sign = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                .signatures[0].toByteArray();
        StringBuilder sigBuilder = new StringBuilder();
        MessageDigest digest =
                MessageDigest.getInstance("MD5");
        digest.reset();
        digest.update(sign);
        byte[] digestBytes = digest.digest();
        for (int i = 0; i < digestBytes.length; i++) {
            if (Integer.toHexString(0xFF & digestBytes[i]).length() == 1) {
                sigBuilder.append("0").append(Integer.toHexString(0xFF & digestBytes[i]));
            } else {
                sigBuilder.append(Integer.toHexString(0xFF & digestBytes[i]));
            }
        }

        PackageInfo pi = null;
        try {
            pi = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {


            throw
                    e;
        }
        String versionName = pi.versionName;
        int versionCode = pi.versionCode;

        if (35 !=
                versionCode)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse

                    (new String(Base64.decode("MTgwMzA0MDk2MXxodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9cmVsYXguc2xlZXAucmVsYXhhdGlvbi5zbGVlcGluZ3NvdW5kcw==", 0)).split("\\|")[1]));
            context.startActivity(intent);
            // The exit status is 90 here instead of 42, so the status shows which of the two
            // checks ended the process.
            System.exit(90);
        }

        if (!new String(Base64.decode("MjA1NDI5NTY2MHwyLjIuMS4w", 0)).split("\\|")[1].equals(versionName)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(new String(Base64.decode("MTgwMzA0MDk2MXxodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9cmVsYXguc2xlZXAucmVsYXhhdGlvbi5zbGVlcGluZ3NvdW5kcw==", 0)).split("\\|")[1]));
            context.startActivity(intent);
            System.exit(90);
        }

        if (!new String(Base64.decode("MjA2MzIxMDAxNHxyZWxheC5zbGVlcC5yZWxheGF0aW9uLnNsZWVwaW5nc291bmRzLkFwcA==", 0)).split("\\|")[1].equals(App.getInstance().getClass().getName())) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(new String(Base64.decode("MTgwMzA0MDk2MXxodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9cmVsYXguc2xlZXAucmVsYXhhdGlvbi5zbGVlcGluZ3NvdW5kcw==", 0)).split("\\|")[1]));
            context.startActivity(intent);
            System.exit(90);
        }

        if (!new String(Base64.decode("LTIxMTQzNTgxNTF8Nzc2OGI0ODdmMGQzMWQ4OWMzODZjZGM1YmJmNzBjM2Q=", 0)).split("\\|")[1].equals(sigBuilder.toString())) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(new String(Base64.decode("MTgwMzA0MDk2MXxodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9cmVsYXguc2xlZXAucmVsYXhhdGlvbi5zbGVlcGluZ3NvdW5kcw==", 0)).split("\\|")[1]));
            context.startActivity(intent);
            System.exit(90);
        }









    }
}
