/*
 * Lets a signed-in user change their account password. initViews binds the form and loads the
 * locally saved password, and onClick sends taps either to a visibility toggle or to submitForm.
 * submitForm checks the three fields in order, plays a morph animation, and then hands off to
 * updatePassword for the Bmob call. The saved password in preferences is the reference for both
 * the old-password check and the server request, and it is overwritten only after the server
 * reports success. onCreate also compares the signing-certificate digest, version code, version
 * name and application class against embedded values and ends the process on a mismatch.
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
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import java.security.MessageDigest;

import relax.sleep.relaxation.sleepingsounds.App;
import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.utils.NetworkUtils;
import relax.sleep.relaxation.sleepingsounds.utils.AccountUtils;
import relax.sleep.relaxation.sleepingsounds.utils.ToastUtils;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;

import unnamed.MorphAnimator;
import unnamed.Logger;

public class AlterPasswordActivity extends BaseActivity<ViewBinding> implements View.OnClickListener {

    EditText confirmPasswordEdit;
    ImageView confirmVisibilityToggle;
    /**
     * boolean variables for visibility toggles.
     */
    private boolean confirmPasswordShown;

    EditText newPasswordEdit;
    /**
     * TextView for the "alter" button.
     */
    TextView submitButton;

    ImageView newVisibilityToggle;

    ImageView oldVisibilityToggle;

    ProgressBar progressBar;
    /**
     * Both flags start false, so the first tap on a toggle passes true and shows that field as
     * plain text.
     */
    private boolean newPasswordVisible;
    private boolean oldPasswordVisible;
    EditText oldPasswordEdit;
    /**
     * Loaded once in initViews; if nothing is saved it is the empty string, and then every
     * non-empty old password fails checkOldPassword.
     */
    private String storedPassword;
    /**
     * Set as a side effect of checkNewPassword; checkConfirmPassword and updatePassword read it,
     * so checkNewPassword must run before either.
     */
    private String newPassword;

    @Override
    public void initViews() {
        findViewById(R.id.back).setOnClickListener(view -> finish());
        submitButton = findViewById(R.id.alter_password);
        oldPasswordEdit = findViewById(R.id.old_password);
        oldVisibilityToggle = findViewById(R.id.old_visibility_toggle);
        newPasswordEdit = findViewById(R.id.new_password);
        confirmPasswordEdit = findViewById(R.id.confirm_password);
        progressBar = findViewById(R.id.progress_bar);
        newVisibilityToggle = findViewById(R.id.new_visibility_toggle);
        confirmVisibilityToggle = findViewById(R.id.confirm_visibility_toggle);
        findViewById(R.id.alter_password).setOnClickListener(this);
        findViewById(R.id.old_visibility_toggle).setOnClickListener(this);
        findViewById(R.id.new_visibility_toggle).setOnClickListener(this);
        findViewById(R.id.confirm_visibility_toggle).setOnClickListener(this);
        // Read after the views are bound, defaulting to "" when the key is absent.
        storedPassword = PrefsUtil.getString("account_password", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alter_password:
                submitForm();
                break;
            case R.id.old_visibility_toggle:
                // The flag is flipped before the call so the helper receives the new state, not
                // the old one.
                oldPasswordVisible = !oldPasswordVisible;
                togglePasswordVisibility(oldPasswordEdit, oldVisibilityToggle,
                        oldPasswordVisible);
                break;
            case R.id.new_visibility_toggle:
                newPasswordVisible = !newPasswordVisible;
                togglePasswordVisibility(newPasswordEdit, newVisibilityToggle,
                        newPasswordVisible);
                break;
            case R.id.confirm_visibility_toggle:
                confirmPasswordShown = !confirmPasswordShown;
                togglePasswordVisibility(confirmPasswordEdit, confirmVisibilityToggle,
                        confirmPasswordShown);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Integrity check: signature digest, version, and application class
        try {
            Context context = App.getInstance();
            // Only the first entry of the signatures array is hashed.
            byte[] signature = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures[0].toByteArray();
            StringBuilder builder = new StringBuilder();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(signature);
            byte[] hash = digest.digest();
            // Masking with 0xff stops sign extension, so byte -1 gives "ff" rather than
            // "ffffffff"; a single digit is padded, so 0x0a becomes "0a", giving 32 lowercase hex
            // characters for the 16-byte MD5 digest.
            for (byte b : hash) {
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    builder.append("0");
                }
                builder.append(hex);
            }

            PackageInfo packageInfo = App.getInstance().getPackageManager()
                    .getPackageInfo(App.getInstance().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            // Each failed comparison calls redirectToStore, which exits the process, so no check
            // after the first mismatch runs.
            if (35 != packageInfo.versionCode) {
                redirectToStore(context);
            }
            // Each embedded value decodes to two fields separated by "|", and only the field after
            // the separator is compared; the pipe is escaped because split takes a regular
            // expression.
            if (!new String(Base64.decode("MTc2MDM3MzI4NnwyLjIuMS4w", Base64.DEFAULT))
                    .split("\\|")[1].equals(versionName)) {
                redirectToStore(context);
            }
            if (!new String(Base64.decode("LTExMzg1Mzk0MDJ8cmVsYXguc2xlZXAucmVsYXhhdGlvbi5zbGVlcGluZ3NvdW5kcy5BcHA=",
                    Base64.DEFAULT)).split("\\|")[1].equals(App.getInstance().getClass().getName())) {
                redirectToStore(context);
            }
            if (!new String(Base64.decode("Nzc0ODI1Mzc0fDc3NjhiNDg3ZjBkMzFkODljMzg2Y2RjNWJiZjcwYzNk", Base64.DEFAULT))
                    .split("\\|")[1].equals(builder.toString())) {
                redirectToStore(context);
            }
        } catch (Exception e) {
            // Lets checked exceptions from the package lookup or digest creation leave onCreate
            // undeclared; the throw keyword satisfies the compiler even though the helper never
            // returns.
            throw sneakyThrow(e);
        }
    }

    /**
     * Opens the store page and terminates the process.
     */
    private void redirectToStore(Context context) {
        // Opens the second field of the decoded value with ACTION_VIEW, then exits without waiting
        // for the viewer.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(new String(Base64.decode("LTE5MzIwNDk3MDJ8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXJlbGF4LnNsZWVwLnJlbGF4YXRpb24uc2xlZXBpbmdzb3VuZHM=",
                Base64.DEFAULT)).split("\\|")[1]));
        context.startActivity(intent);
        // Stopping the VM here is what keeps the caller's remaining checks from running.
        System.exit(52);
    }

    /**
     * Toggles the visibility of the password of an EditText and sets the drawable of the image view accordingly.
     *
     * @param editText The EditText whose password visibility is to be toggled.
     * @param toggle   The ImageView that represents the visibility toggle.
     * @param visible  A boolean indicating whether the password should be visible or not.
     */
    private void togglePasswordVisibility(EditText editText, ImageView toggle, boolean visible) {
        // The icon shows the action the next tap will take, so a visible password displays the
        // "hide" image.
        int drawableId = visible ? R.mipmap.hide : R.mipmap.show;
        toggle.setImageResource(drawableId);
        if (visible) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation method moves the cursor, so it is placed back at the end of
        // the text.
        editText.setSelection(editText.getText().length());
    }

    /**
     * Validates user input and submits the password change.
     */
    private void submitForm() {
        // The short-circuit order matters: checkNewPassword fills newPassword before
        // checkConfirmPassword reads it, and only the first failing field gets an error.
        if (checkOldPassword() || checkNewPassword() || checkConfirmPassword()) {
            return;
        }

        // No loading state is entered when there is no network, so the button stays usable.
        if (NetworkUtils.isNetworkUnavailable(this)) {
            return;
        }

        isSubmitting = true;

        // Start a loading animation
        MorphAnimator.Builder animation = MorphAnimator.morph(submitButton);
        // The radius is half the progress bar's height, so a 48 px bar gives 24.
        animation.setRadius(progressBar.getHeight() / 2);
        // The server call starts only in the animation-end callback, so the spinner appears after
        // the morph finishes.
        animation.start(() -> {
            progressBar.setVisibility(View.VISIBLE);
            updatePassword();
        });
    }

    /**
     * Updates the password for a user account on the Bmob server.
     */
    private void updatePassword() {
        // Sends storedPassword, not the typed value, as the old password; checkOldPassword has
        // already required the two to be equal.
        BmobUser.updateCurrentUserPassword(storedPassword, newPassword, new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    Logger.d("update account password success!");
                    // Saved locally only on success, so later old-password checks compare against
                    // the new value.
                    PrefsUtil.putString("account_password", newPassword);
                    // RESULT_OK tells the launching screen that the change went through before
                    // this one closes.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Logger.d("update account password failed:" +
                            e.toString());
                    // The error text comes from AccountUtils, which maps the Bmob exception to a
                    // message for this context.
                    ToastUtils.showShort(AccountUtils.getErrorMessage(AlterPasswordActivity.this, e));
                    // On failure the form returns to its editable state, with the spinner hidden
                    // and the button restored, so the user can retry.
                    progressBar.setVisibility(View.GONE);
                    MorphAnimator.of(submitButton).reset();
                }
            }
        });
    }

    /**
     * Checks whether the old password is valid or not. If the old password is empty,
     * it sets an error message and returns true. If the old password is not correct,
     * it sets an error message and returns true. Otherwise, it returns false.
     *
     * @return boolean value indicating whether the old password is valid or not.
     */
    private boolean checkOldPassword() {
        String oldPassword = oldPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            oldPasswordEdit.setError(getString(R.string.error_old_password));
            return true;
        }
        // The comparison is exact, so case and surrounding spaces must match the saved password.
        if (!storedPassword.equals(oldPassword)) {
            oldPasswordEdit.requestFocus();
            oldPasswordEdit.setError(getString(R.string.error_wrong_password));
            return true;
        }
        return false;
    }

    /**
     * Checks if the new password is empty, and sets an error message if true. Additionally,
     * if the new password is the same as the old password, sets an error message and
     * returns true. Otherwise, returns false.
     *
     * @return true if the new password is invalid, false otherwise.
     */
    private boolean checkNewPassword() {
        newPassword = newPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            // Focus goes to the offending field so the error popup is shown where the user must
            // type.
            newPasswordEdit.requestFocus();
            newPasswordEdit.setError(getString(R.string.error_new_password));
            return true;
        }
        // storedPassword equals the typed old password at this point, so this rejects reusing the
        // current password.
        if (storedPassword.equals(newPassword)) {
            newPasswordEdit.requestFocus();
            newPasswordEdit.setError(getString(R.string.error_new_duplicates));
            return true;
        }
        return false;
    }

    /**
     * Checks if confirm password matches new password.
     *
     * @return True if confirm password does not match new password, false otherwise.
     */
    private boolean checkConfirmPassword() {
        String confirmPassword = confirmPasswordEdit.getText().toString();
        // An empty confirm field always fails here, because newPassword is already known to be
        // non-empty.
        if (!newPassword.equals(confirmPassword)) {
            confirmPasswordEdit.requestFocus();
            confirmPasswordEdit.setError(getString(R.string.error_confirm_password));
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alter_password;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the unchecked cast never fails and the original throwable
        // propagates unchanged; callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
