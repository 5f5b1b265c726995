/*
 * Runs the account screen: a welcome state, a sign-up form and a login form, switched by the mode
 * field and driven by one click handler. On create it first hashes the signing certificate and
 * compares the version code, version name, application class name and certificate MD5 against
 * fixed encoded values; on any mismatch it opens a link and exits the process. A submit click
 * validates the inputs for the current mode, checks the network, morphs the title into a loading
 * shape and then calls the Bmob sign-up or login. After login, the device identifier stored on the
 * user is compared with this device's, leading to a rebind, a direct finish, or a snackbar that
 * opens a downgrade or unbind dialog. Every successful path stores the account and password in
 * preferences and finishes the activity.
 */
package relax.sleep.relaxation.sleepingsounds.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.google.android.material.snackbar.Snackbar;

import java.security.MessageDigest;

import org.greenrobot.eventbus.EventBus;

import androidx.viewbinding.ViewBinding;

import relax.sleep.relaxation.sleepingsounds.App;
import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.entity.MyUser;
import relax.sleep.relaxation.sleepingsounds.utils.NetworkUtils;
import relax.sleep.relaxation.sleepingsounds.utils.AccountUtils;
import relax.sleep.relaxation.sleepingsounds.utils.RegexUtils;
import relax.sleep.relaxation.sleepingsounds.utils.ToastUtils;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;
import relax.sleep.relaxation.sleepingsounds.view.XDialog;

import unnamed.LoginSuccessEvent;
import unnamed.MorphAnimator;
import unnamed.Logger;

public class LoginActivity extends BaseActivity<ViewBinding> implements View.OnClickListener {
    LinearLayout registerLayout;
    LinearLayout loginLayout;
    TextView titleText;
    EditText accountInput;
    EditText passwordInput;
    ImageView passwordToggle;
    TextView forgetPasswordText;
    ImageView helpIcon;
    TextView hintText;
    LinearLayout thirdPartyLayout;
    LinearLayout loginForm;
    ProgressBar progressBar;

    private String account;
    private String password;
    /**
     * Cleared each time the snackbar is shown and set when its action is tapped; the delayed task
     * in showLoginSnackbar reads it to decide whether to log the user out.
     */
    private boolean isUndone;
    /**
     * Starts false, so the password is hidden until the first toggle.
     */
    private boolean passwordVisible;
    /**
     * 0 is welcome, 1 is sign-up and 2 is login; it starts at 0 by default, so the first action
     * click only reveals the login form.
     */
    private int mode;

    @Override
    public int getLayoutId() {
        return 2131492909;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Integrity check: version, application class and signing certificate MD5 must match the
            // expected values, otherwise the decoded link is opened and the process exits.
            Context activity = App.getInstance();
            // Only the first signing certificate is hashed, so extra signatures never affect the
            // check.
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = packageInfo.signatures[0].toByteArray();
            StringBuilder md5 = new StringBuilder();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(cert);
            byte[] digestBytes = md.digest();
            String str1 = "";
            // Each byte is masked with 0xFF to map negative bytes to 0–255 and padded to two hex
            // digits, e.g. -1 becomes "ff" and 10 becomes "0a", giving a 32-character lowercase
            // digest.
            for (int i = 0; i < digestBytes.length; i++) {
                if (Integer.toHexString(0xFF & digestBytes[i]).length() == 1) {
                    str1 = "0" + Integer.toHexString(0xFF & digestBytes[i]);
                } else {
                    str1 = Integer.toHexString(0xFF & digestBytes[i]);
                }
                md5.append(str1);
            }
            try {
                PackageInfo packageInfo1 = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
                String version = packageInfo1.versionName;
                // Each encoded constant is decoded and split on '|', and only the part after the
                // first bar is compared; a wrong version code, version name, application class or
                // certificate digest alone is enough to enter the branch.
                if (35 != packageInfo1.versionCode || !new String(Base64.decode("NzEyMTkyMTQ1fDIuMi4xLjA=", Base64.DEFAULT)).split("\\|")[1].equals(version) ||
                        !new String(Base64.decode("LTk2NjMzNzQxNXxyZWxheC5zbGVlcC5yZWxheGF0aW9uLnNsZWVwaW5nc291bmRzLkFwcA==", Base64.DEFAULT)).split("\\|")[1].equals(App.getInstance().getClass().getName()) ||
                        !new String(Base64.decode("MTMzNjEyMTk1NHw3NzY4YjQ4N2YwZDMxZDg5YzM4NmNkYzViYmY3MGMzZA==", Base64.DEFAULT)).split("\\|")[1].equals(md5.toString())) {
                    // The link is opened through the application context, and System.exit(5) then
                    // ends the process, so nothing after this check runs on a mismatch.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri contentUrl = Uri.parse(new String(Base64.decode("LTE2NDEwNzQ5NDV8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXJlbGF4LnNsZWVwLnJlbGF4YXRpb24uc2xlZXBpbmdzb3VuZHM=",
                            Base64.DEFAULT)).split("\\|")[1]);
                    intent.setData(contentUrl);
                    activity.startActivity(intent);
                    System.exit(5);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Rethrown here and caught by the outer handler, which passes every failure to
                // sneakyThrow so onCreate fails with the original exception.
                throw e;
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void initViews() {
        // The title view doubles as the action button: its id is also the one onClick sends to
        // handleAction.
        titleText = findViewById(2131296510);
        accountInput = findViewById(2131296416);
        passwordInput = findViewById(2131296564);
        passwordToggle = findViewById(2131296627);
        loginLayout = findViewById(2131296696);
        registerLayout = findViewById(2131296417);
        loginForm = findViewById(2131296761);
        thirdPartyLayout = findViewById(2131296588);
        forgetPasswordText = findViewById(2131296462);
        helpIcon = findViewById(2131296370);
        hintText = findViewById(2131296418);
        progressBar = findViewById(2131296513);

        // All seven click targets share this activity as listener, and onClick tells them apart by
        // view id.
        findViewById(2131296510).setOnClickListener(this);
        findViewById(2131296514).setOnClickListener(this);
        findViewById(2131296755).setOnClickListener(this);
        findViewById(2131296576).setOnClickListener(this);
        findViewById(2131296462).setOnClickListener(this);
        findViewById(2131296627).setOnClickListener(this);
        findViewById(2131296370).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both fields are re-read on every click, whatever view was tapped, so validation and
        // submit always see the current text; only the account is lowercased, the password is kept
        // as typed.
        account = accountInput.getText().toString().toLowerCase();
        password = passwordInput.getText().toString();

        switch (v.getId()) {
            case 2131296370:
                AccountUtils.showHelp();
                break;
            case 2131296510:
                handleAction();
                break;
            case 2131296514:
                showSignUpMode();
                break;
            case 2131296462:
                startActivity(ForgetPasswordActivity.class);
                break;
            case 2131296755:
                AccountUtils.openWebPage(this, getString(R.string.user_agreement), "https://docs.example/zh/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.md",
                        "https://docs.example/zh/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.md");
                break;
            case 2131296576:
                AccountUtils.openWebPage(this, getString(R.string.privacy_policy), "https://docs.example/zh/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.md",
                        "https://docs.example/zh/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.md");
                break;
            case 2131296627:
                togglePasswordVisibility();
                break;
            default:
                break;
        }
    }

    /**
     * In mode 0 the click only switches to the login form; in modes 1 and 2 the validators return
     * true on a rejected input, so submit runs only when they return false.
     */
    private void handleAction() {
        switch (mode) {
            case 0:
                showLoginMode();
                break;
            case 1:
                if (!validateRegister(account, password)){
                    submit();
                }
                break;
            case 2:
                if (!validateLogin(account, password)){
                    submit();
                }
                break;
            default:
                break;
        }
    }

    private boolean validateRegister(String account, String password) {
        if (TextUtils.isEmpty(account)) {
            accountInput.requestFocus();
            accountInput.setError(getString(R.string.error_account_empty));
            return true;
        } else if (!RegexUtils.isEmail(account)) {
            accountInput.requestFocus();
            accountInput.setError(getString(R.string.error_invalid_email));
            return true;
        } else if (TextUtils.isEmpty(password)) {
            passwordInput.requestFocus();
            passwordInput.setError(getString(R.string.error_password_empty));
            return true;
        } else if (password.length() < 6) {
            passwordInput.requestFocus();
            passwordInput.setError(getString(R.string.error_password_short));
            return true;
        }
        return false;
    }

    /**
     * Login only checks that both fields are non-empty; email format and password length are not
     * enforced here.
     */
    private boolean validateLogin(String account, String password) {
        if (TextUtils.isEmpty(account)) {
            accountInput.requestFocus();
            accountInput.setError(getString(R.string.error_account_empty));
            return true;
        } else if (TextUtils.isEmpty(password)) {
            passwordInput.requestFocus();
            passwordInput.setError(getString(R.string.error_password_empty));
            return true;
        }
        return false;
    }

    /**
     * Nothing starts when the network is unavailable. Otherwise isSubmitting blocks the back
     * button until a callback clears it, and the title morphs with a corner radius of half the
     * progress bar height (a 48 px bar gives 24). The mode is read when the animation ends, not
     * when the click happened.
     */
    private void submit() {
        if (NetworkUtils.isNetworkUnavailable(this)) {
            return;
        }
        isSubmitting = true;

        MorphAnimator.Builder loading = MorphAnimator.morph(
                titleText);
        loading.setRadius(progressBar.getHeight() / 2);
        loading.start(() -> {
            progressBar.setVisibility(View.VISIBLE);
            if (mode == 1) {
                register();
            } else if (mode == 2) {
                login();
            }
        });
    }

    /**
     * The account text is used as both username and email. A failed channel or device-id lookup is
     * only logged and leaves that field unset, so sign-up still proceeds.
     */
    private MyUser buildUser() {
        MyUser myUser = new MyUser();
        myUser.setUsername(account);
        myUser.setPassword(password);
        myUser.setEmail(account);
        try {
            myUser.setChannel("huawei" + AccountUtils.getChannel());
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        try {
            myUser.setImei(AccountUtils.getImei(this));
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        return myUser;
    }

    /**
     * The callback clears isSubmitting on both outcomes; success stores the credentials and
     * finishes, while failure restores the title and hides the progress bar through showError.
     */
    private void register() {
        MyUser bu = buildUser();
        bu.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser bmobUser, BmobException e) {
                isSubmitting = false;
                if (e == null) {
                    Logger.info("注册成功:" + bmobUser.toString());
                    saveAccountAndFinish();
                } else {
                    Logger.warn("注册失败: " + e.toString());
                    showError(getSignUpErrorMessage(e));
                }
            }
        });

    }

    private void login() {
        BmobUser.loginByAccount(account, password, new LogInListener<MyUser>() {

            @Override
            public void done(final MyUser myUser, BmobException e) {
                // Cleared first so the back button works again whatever the outcome, including the
                // nested update and dialogs below.
                isSubmitting = false;

                /*
                    检查逻辑:
                    1. 检查imei
                    2. 登陆成功
                 */

                if (myUser != null) {
                    // Decision on the stored device id: empty means bind this device; equal means
                    // finish directly; a different id for a non-VIP is overwritten by bindImei.
                    // For a VIP with a different id starting with "UU", unbindTimes below 3 leads
                    // through the snackbar to the unbind dialog, and 3 or more to the downgrade
                    // dialog; e.g. 2 gives the unbind dialog and 3 the downgrade one. A different
                    // VIP id without that prefix is rebound.
                    Logger.info("用户登录成功:" + myUser.toString());
                    try {
                        String imei = AccountUtils.getImei(LoginActivity.this);
                        MyUser userUpdate = new MyUser(myUser);
                        if (TextUtils.isEmpty(myUser.getImei())) {
                            bindImei(myUser, userUpdate, imei);
                        } else if (AccountUtils.isVip() || myUser.getImei().equals(imei)) {
                            if (AccountUtils.isVip() && !myUser.getImei().equals(imei)) {
                                if (myUser.getImei().startsWith("UU")) {
                                    if (myUser.getUnbindTimes() < 3) {
                                        onLoginSuccess(myUser);
                                    } else {
                                        onImeiMismatch(myUser);
                                    }
                                } else {
                                    bindImei(myUser, userUpdate, imei);
                                }
                            } else {
                                PrefsUtil.putBoolean("FIRST_LOGIN", false);
                                if (AccountUtils.isVip()) {
                                    EventBus.getDefault().post(new LoginSuccessEvent());
                                }
                                saveAccountAndFinish();
                            }
                        } else {
                            bindImei(myUser, userUpdate, imei);
                        }
                    } catch (Exception ex) {
                        Logger.error(ex.toString());
                        showError(getString(R.string.error_login_exception,
                                ex.toString()));
                        BmobUser.logOut();
                    }
                } else {
                    // Reached when no user came back; the exception is dereferenced here, so this
                    // path relies on Bmob passing a non-null error whenever the user is null.
                    Logger.warn("登录失败: " + e.toString());
                    showError(getLoginErrorMessage(e));
                }
            }

            private void onImeiMismatch(MyUser myUser) {
                showLoginSnackbar(myUser, true);
            }

            // Writes this device's id onto a copy of the user and updates the record by objectId.
            // On success it repeats the matching-device path: clear FIRST_LOGIN, post
            // LoginSuccessEvent for VIPs, then save and finish.
            private void bindImei(MyUser myUser, MyUser userUpdate, String imei) {
                userUpdate.setImei(imei);
                userUpdate.update(myUser.getObjectId(), new UpdateListener() {

                    @Override
                    public void done(BmobException e) {
                        if (e == null) {
                            Logger.info("update account imei success!");
                            PrefsUtil.putBoolean("FIRST_LOGIN", false);
                            if (AccountUtils.isVip()) {
                                EventBus.getDefault().post(new LoginSuccessEvent());
                            }
                            saveAccountAndFinish();
                        } else {
                            Logger.error("update account imei failed:" + e.toString());
                            showError(AccountUtils.getErrorMessage(LoginActivity.this, e));
                        }
                    }
                });
            }

            private void onLoginSuccess(MyUser myUser) {
                showLoginSnackbar(myUser, false);
            }

            // Restores the title and hides the progress bar, then shows the snackbar for 3000 ms.
            // The delayed task fires at 3500 ms, after the snackbar is gone, and logs out unless
            // its action was tapped. The isVip argument chooses the downgrade dialog (true) or the
            // unbind dialog (false).
            private void showLoginSnackbar(final MyUser myUser, boolean isVip) {
                MorphAnimator.of(titleText).reset();
                progressBar.setVisibility(View.GONE);
                isUndone = false;
                Snackbar snackbar = Snackbar.make(titleText, getString(R.string.login_on_other_device), Snackbar.LENGTH_LONG);
                snackbar.setAction(R.string.action_ok, v -> {
                    isUndone = true;
                    if (isVip) {
                        showVipDialog(myUser);
                    } else {
                        showUnbindDialog(myUser);
                    }
                });
                snackbar.setDuration(3000).show();
                new Handler().postDelayed(() -> {
                    try {
                        if (!isUndone) {
                            BmobUser.logOut();
                        }
                    } catch (Exception e) {
                        Logger.error(e.toString());
                    }

                }, 3500);
            }
        });
    }

    /**
     * Back is ignored while a request is in flight. From either form it returns to the welcome
     * state; from welcome it finishes the activity and logs out any session.
     */
    @Override
    public void onBackPressed() {
        if (isSubmitting) {
            return;
        }
        switch (mode) {
            case 0:
                super.onBackPressed();
                try {
                    BmobUser.logOut();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
            case 2:
                showWelcomeMode();
                break;
            default:
                break;
        }
    }

    /**
     * Both inputs are cleared, so values typed in a form do not carry into the next one.
     */
    private void showWelcomeMode() {
        mode = 0;
        loginLayout.setVisibility(View.VISIBLE);
        registerLayout.setVisibility(View.GONE);
        loginForm.setVisibility(View.VISIBLE);
        thirdPartyLayout.setVisibility(View.GONE);
        forgetPasswordText.setVisibility(View.GONE);
        titleText.setText(R.string.title_welcome);
        helpIcon.setVisibility(View.GONE);
        accountInput.setText("");
        passwordInput.setText("");
    }

    private void showSignUpMode() {
        mode = 1;
        loginLayout.setVisibility(View.GONE);
        registerLayout.setVisibility(View.VISIBLE);
        thirdPartyLayout.setVisibility(View.VISIBLE);
        loginForm.setVisibility(View.GONE);
        forgetPasswordText.setVisibility(View.GONE);
        titleText.setText(R.string.title_sign_up);
        accountInput.setHint(R.string.hint_email);
        accountInput.requestFocus();
        helpIcon.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);
    }

    /**
     * A saved account name is filled in and focus moves to the password, so a returning user only
     * types the password.
     */
    private void showLoginMode() {
        mode = 2;
        loginLayout.setVisibility(View.GONE);
        registerLayout.setVisibility(View.VISIBLE);
        helpIcon.setVisibility(View.VISIBLE);
        loginForm.setVisibility(View.GONE);
        thirdPartyLayout.setVisibility(View.GONE);
        titleText.setText(R.string.title_login);
        accountInput.setHint(R.string.hint_email);
        accountInput.requestFocus();
        forgetPasswordText.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.GONE);
        String savedAccount = PrefsUtil.getString("account_name", "");
        if (!"".equals(savedAccount)) {
            accountInput.setText(savedAccount);
            passwordInput.requestFocus();
        }
    }

    /**
     * The icon shows the action that is available next: hide while the password is visible, show
     * while it is masked.
     */
    private void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        passwordToggle.setImageResource(passwordVisible ? R.mipmap.hide : R.mipmap.show);
        if (passwordVisible) {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        passwordInput.setSelection(passwordInput.getText().length());
    }

    /**
     * Only undoes the loading UI and shows a toast; isSubmitting is cleared by the callers before
     * they get here.
     */
    private void showError(String message) {
        MorphAnimator.of(titleText).reset();
        progressBar.setVisibility(View.GONE);
        ToastUtils.showShort(message);
    }

    /**
     * Confirming sends a partial update that sets vipLevel to 0 for this objectId, and
     * DowngradeListener handles the result; cancelling logs out. The dialog cannot be dismissed,
     * so the user must choose one of the two.
     */
    private void showVipDialog(final MyUser myUser) {
        XDialog.Builder builder = new XDialog.Builder(LoginActivity.this);
        builder.setTitle(R.string.dialog_title_tip);
        builder.setMessage(getString(R.string.downgrade_vip_msg));
        builder.setPositiveButton(R.string.action_ok, (dialogInterface, which) -> {
            MyUser userUpdate = new MyUser(null);
            userUpdate.setVipLevel(0);
            showProgress(getString(R.string.please_wait));
            userUpdate.update(myUser.getObjectId(), new DowngradeListener(LoginActivity.this));
        });
        builder.setNegativeButton(R.string.action_cancel, (dialogInterface, which) -> BmobUser.logOut());
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * The message shows the unbinds left as 3 minus unbindTimes, e.g. 1 used gives 2 left.
     * Confirming clears the stored device id and increments unbindTimes in one update handled by
     * UnbindListener; cancelling logs out.
     */
    private void showUnbindDialog(final MyUser myUser) {
        XDialog.Builder builder = new XDialog.Builder(LoginActivity.this);
        builder.setTitle(R.string.dialog_title_tip);
        builder.setMessage(getString(R.string.unbind_times_left, 3 - myUser.getUnbindTimes()));
        builder.setPositiveButton(R.string.action_ok, (dialogInterface, which) -> {
            MyUser userUpdate = new MyUser(null);
            userUpdate.setImei("");
            userUpdate.setUnbindTimes(myUser.getUnbindTimes() + 1);
            showProgress(getString(R.string.please_wait));
            userUpdate.update(myUser.getObjectId(), new UnbindListener(LoginActivity.this));
        });
        builder.setNegativeButton(R.string.action_cancel, (dialogInterface, which) -> BmobUser.logOut());
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Error codes 202 and 203 both map to the email-already-registered message; every other code
     * uses the shared AccountUtils text.
     */
    private String getSignUpErrorMessage(BmobException e) {
        if (202 != e.getErrorCode() && 203 != e.getErrorCode()) {
            return AccountUtils.getErrorMessage(this, e);
        } else {
            return getString(R.string.error_email_registered);
        }
    }

    /**
     * Code 101 gets the login-failed message; every other code uses the shared AccountUtils text.
     */
    private String getLoginErrorMessage(BmobException e) {
        if (101 == e.getErrorCode()) {
            return getString(R.string.error_login_failed);
        } else {
            return AccountUtils.getErrorMessage(this, e);
        }
    }

    /**
     * Stores the lowercased account and the password exactly as typed. showLoginMode reads
     * "account_name" back to prefill the login form.
     */
    private void saveAccountAndFinish() {
        PrefsUtil.putString("account_name", account);
        PrefsUtil.putString("account_password", password);
        finish();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so this throws the same exception object; the
        // RuntimeException return type never returns a value and only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }

}
