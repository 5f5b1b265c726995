/*
 * Lets a user request a password-reset email through Bmob. onClick validates the address, checks
 * connectivity and applies a five-minute cooldown kept in preferences, then morphs the button and
 * calls sendResetEmail. The callback clears isSending; on success it records the send time and
 * builds a dialog whose OK button closes the screen, and on failure it restores the button and
 * toasts a message from getErrorMessage. onCreate also checks the package's version, application
 * class and signing-certificate digest against embedded values.
 */
package relax.sleep.relaxation.sleepingsounds.activity;

import androidx.viewbinding.ViewBinding;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import java.security.MessageDigest;

import relax.sleep.relaxation.sleepingsounds.App;
import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.utils.AccountUtils;
import relax.sleep.relaxation.sleepingsounds.utils.NetworkUtils;
import relax.sleep.relaxation.sleepingsounds.utils.RegexUtils;
import relax.sleep.relaxation.sleepingsounds.utils.TimeFormatUtils;
import relax.sleep.relaxation.sleepingsounds.utils.ToastUtils;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;
import relax.sleep.relaxation.sleepingsounds.view.XDialog;

import unnamed.Logger;
import unnamed.MorphAnimator;

/**
 * The three view fields stay null until initViews assigns them, so onClick and the send callback
 * depend on initViews having run.
 */
public class ForgetPasswordActivity extends BaseActivity<ViewBinding> implements View.OnClickListener {
    EditText emailInput;
    TextView sendButton;
    ProgressBar progressBar;

    /**
     * Because the dialog is not cancelable, its OK button, which finishes the activity, is the
     * only way out.
     */
    private void showResultDialog() {
        XDialog.Builder builder = new XDialog.Builder(this);
        builder.setTitle(R.string.title_send_email_success);
        builder.setMessage(R.string.info_forget_password);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> finish());
        builder.create();
    }

    /**
     * Bmob reports back through done, and a null exception means the reset request was accepted.
     */
    private void sendResetEmail(String email) {
        BmobUser.resetPasswordByEmail(email, new UpdateListener() {
            @Override
            public void done(BmobException e) {
                isSending = false;
                if (e == null) {
                    Logger.logInfo("重置密码请求成功");
                    showResultDialog();
                    // Only a successful send stamps the cooldown time, so a failed request can be
                    // retried at once.
                    PrefsUtil.putLong("latest_send_account_email_time", System.currentTimeMillis());
                } else {
                    Logger.logWarn("重置密码请求失败：" + e.toString());
                    // Hiding the bar and resetting the morph return the button to its clickable
                    // look for a retry.
                    progressBar.setVisibility(View.GONE);
                    MorphAnimator.of(sendButton).reset();
                    ToastUtils.showShort(getErrorMessage(e));
                }
            }
        });
    }

    /**
     * Returns true when the input is rejected, not when it is valid. Empty text, or text that
     * fails RegexUtils.isEmail, focuses the field, sets an error on it and returns true.
     */
    private boolean validateEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            emailInput.requestFocus();
            emailInput.setError(getString(R.string.error_unable_empty));
            return true;
        } else if (!RegexUtils.isEmail(email)) {
            emailInput.requestFocus();
            emailInput.setError(getString(R.string.error_invalid_email));
            return true;
        }
        return false;
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        emailInput = (EditText) findViewById(R.id.et_email);
        sendButton = (TextView) findViewById(R.id.tv_send_forget_email);
        progressBar = (ProgressBar) findViewById(R.id.pb_send_forget_email);
        String account = PrefsUtil.getString("account_name", "");
        if (!"".equals(account)) {
            emailInput.setText(account);
        }
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String email = emailInput.getText().toString();
        boolean invalidResult = validateEmail(email);
        if (invalidResult) return; // 参数不合法
        boolean noNetwork = NetworkUtils.isNetworkUnavailable(this);
        // Both guards return before the cooldown check, so invalid or offline attempts never touch
        // the stored timestamp.
        if (noNetwork) return; // 网络不可用

        // Example: a reset sent two minutes ago gives a delta of 120000 ms, which is under the
        // 300000 ms window, so duration becomes 180000 ms and the toast shows that remaining wait.
        long delta = System.currentTimeMillis()
                - PrefsUtil.getLong("latest_send_account_email_time", 0L);
        long duration = 5 * 60 * 1000;
        // System.currentTimeMillis()改变了
        if (delta < 0) {
            // A negative delta means the clock is now earlier than the saved time. The stamp is
            // reset to now and the send goes ahead instead of blocking for an unbounded time.
            PrefsUtil.putLong("latest_send_account_email_time", System.currentTimeMillis());
        } else if (delta < duration) {
            duration -= delta;
            ToastUtils.showLong(getString(R.string.error_wait_resend_account_email, TimeFormatUtils.formatDuration(duration)));
            return;
        }
        // 可以发送了
        isSending = true;
        MorphAnimator.Builder builder = MorphAnimator.morph(sendButton);
        builder.setRadius(progressBar.getHeight() / 2);
        // The request is sent only after the morph animation completes, and the progress bar
        // appears at that same point.
        builder.start(() -> {
            progressBar.setVisibility(View.VISIBLE);
            sendResetEmail(email);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Opens the decoded link and exits when the signing certificate, version or application class does not match
            try {
                // The same context that supplies the package data launches the intent used by
                // every failed check.
                Context context = App.getInstance();
                byte[] signature = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0]
                        .toByteArray();
                StringBuilder builder = new StringBuilder();
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.reset();
                md5.update(signature);
                byte[] digest = md5.digest();
                // Each byte is masked with 0xff into the range 0 to 255 and padded to two hex
                // digits, so byte 0x0a becomes "0a" and the 16-byte MD5 digest yields a
                // 32-character lowercase string.
                for (int i = 0; i < digest.length; i++) {
                    String hex;
                    if (Integer.toHexString(digest[i] & 0xff).length() == 1) {
                        builder.append("0");
                        hex = Integer.toHexString(digest[i] & 0xff);
                    } else {
                        hex = Integer.toHexString(digest[i] & 0xff);
                    }
                    builder.append(hex);
                }
                try {
                    PackageInfo packageInfo = App.getInstance().getPackageManager()
                            .getPackageInfo(App.getInstance().getPackageName(), 0);
                    String versionName = packageInfo.versionName;
                    // A versionCode other than 35 takes the open-and-exit path. System.exit ends
                    // the process, so the later checks never run.
                    if (35 != packageInfo.versionCode) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(new String(Base64.decode("LTg4NzYzMTc3N3xodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9cmVsYXguc2xlZXAucmVsYXhhdGlvbi5zbGVlcGluZ3NvdW5kcw==",
                                0)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(76);
                    }
                    // Each embedded Base64 value is decoded and split on '|', and only element [1]
                    // is compared. Here it is matched against versionName.
                    if (!new String(Base64.decode("LTQzMTUzNTAyMXwyLjIuMS4w", 0)).split("\\|")[1].equals(versionName)) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(new String(Base64.decode("LTg4NzYzMTc3N3xodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9cmVsYXguc2xlZXAucmVsYXhhdGlvbi5zbGVlcGluZ3NvdW5kcw==",
                                0)).split("\\|")[1]));
                        context.startActivity(intent);
                        System.exit(76);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    throw e;
                }
                // Compares the runtime class name of the application object, so a different
                // Application subclass fails this check.
                if (!new String(Base64.decode("LTE3Nzg3NjEzNDh8cmVsYXguc2xlZXAucmVsYXhhdGlvbi5zbGVlcGluZ3NvdW5kcy5BcHA=",
                        0)).split("\\|")[1].equals(App.getInstance().getClass().getName())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(new String(Base64.decode("LTg4NzYzMTc3N3xodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9cmVsYXguc2xlZXAucmVsYXhhdGlvbi5zbGVlcGluZ3NvdW5kcw==",
                            0)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(76);
                }
                // Compares against the hex digest built above. String.equals is case-sensitive.
                if (!new String(Base64.decode("LTE1MDgwNzkxNDN8Nzc2OGI0ODdmMGQzMWQ4OWMzODZjZGM1YmJmNzBjM2Q=", 0))
                        .split("\\|")[1].equals(builder.toString())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(new String(Base64.decode("LTg4NzYzMTc3N3xodHRwczovL3BsYXkuZ29vZ2xlLmNvbS9zdG9yZS9hcHBzL2RldGFpbHM/aWQ9cmVsYXguc2xlZXAucmVsYXhhdGlvbi5zbGVlcGluZ3NvdW5kcw==",
                            0)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(76);
                }
                return;
            } catch (Exception e) {
                throw e;
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves onCreate through sneakyThrow without a throws
            // clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Error code 205 maps to the email-not-found message and 301 to the invalid-email message.
     * Every other code falls back to AccountUtils.
     */
    private String getErrorMessage(BmobException e) {
        int errorCode = e.getErrorCode();
        if (errorCode != 205) {
            if (errorCode != 301) {
                return AccountUtils.getErrorMessage(this, e);
            }
            return getString(R.string.error_invalid_email);
        }
        return getString(R.string.error_email_not_found);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Callers write throw sneakyThrow(x) so the compiler sees a throw, but the cast is erased
        // at runtime and the original throwable itself is thrown.
        throw (T) thrown;
    }
}
