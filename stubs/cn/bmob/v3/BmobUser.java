// Stand-in for the Bmob sign-in service (cn.bmob.v3), whose server this app cannot reach: accounts
// are kept on the device, in the app's preferences.
package cn.bmob.v3;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.UUID;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

/** An account: signs up, logs in with the right password, changes it, logs out. */
public class BmobUser extends BmobObject {
    private String username;
    private String password;
    private String email;
    private Boolean emailVerified;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Boolean getEmailVerified() {
        return emailVerified;
    }

    private static String idOf(String account) {
        return account == null ? null : store().getString("account_" + account, null);
    }

    private static <T> T load(String objectId, Class<T> type) {
        String row = objectId == null ? null : store().getString("row_" + objectId, null);
        return row == null ? null : GSON.fromJson(row, type);
    }

    public static <T> T getCurrentUser(Class<T> type) {
        return load(store().getString("current", null), type);
    }

    public static void logOut() {
        store().edit().remove("current").apply();
    }

    @SuppressWarnings("unchecked")
    public <T> void signUp(SaveListener<T> listener) {
        // Unlike the Bmob service, which refuses a sign-up without a username and a password, this
        // stub checks neither. A null username or email passes the taken check and is stored under
        // account_null.
        if (idOf(username) != null) {
            answer(() -> listener.done(null, new BmobException(202, "username '" + username + "' already taken.")));
            return;
        }
        if (idOf(email) != null) {
            answer(() -> listener.done(null, new BmobException(203, "email '" + email + "' already taken.")));
            return;
        }
        setObjectId(UUID.randomUUID().toString().replace("-", "").substring(0, 10));
        stamp(true);
        store().edit()
                .putString("row_" + getObjectId(), GSON.toJson(this))
                .putString("account_" + username, getObjectId())
                .putString("account_" + email, getObjectId())
                .putString("current", getObjectId())
                .apply();
        answer(() -> listener.done((T) this, null));
    }

    /** Logs in by user name or e-mail; a wrong password or an unknown account fails with error 101. */
    @SuppressWarnings("unchecked")
    public static <T> void loginByAccount(String account, String password, LogInListener<T> listener) {
        String objectId = idOf(account);
        BmobUser user = load(objectId, BmobUser.class);
        if (user == null || password == null || !password.equals(user.password)) {
            answer(() -> listener.done(null, new BmobException(101, "username or password incorrect.")));
            return;
        }
        store().edit().putString("current", objectId).apply();
        T logged = (T) load(objectId, userType(listener));
        answer(() -> listener.done(logged, null));
    }

    /** The user class the listener was written for, e.g. LogInListener of MyUser. */
    private static Class<?> userType(Object listener) {
        Type type = listener.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (argument instanceof Class) {
                return (Class<?>) argument;
            }
        }
        return BmobUser.class;
    }

    public static void updateCurrentUserPassword(String oldPassword, String newPassword, UpdateListener listener) {
        String objectId = store().getString("current", null);
        BmobUser user = load(objectId, BmobUser.class);
        if (user == null) {
            answer(() -> listener.done(new BmobException(206, "no logged in user.")));
        } else if (!user.password.equals(oldPassword)) {
            answer(() -> listener.done(new BmobException(210, "old password incorrect.")));
        } else {
            BmobUser change = new BmobUser();
            change.password = newPassword;
            change.update(objectId, listener);
        }
    }

    /** The service mails a reset link; here it only checks that the e-mail belongs to an account. */
    public static void resetPasswordByEmail(String email, UpdateListener listener) {
        if (idOf(email) == null) {
            answer(() -> listener.done(new BmobException(205, "No user found with email '" + email + "'.")));
        } else {
            answer(() -> listener.done(null));
        }
    }
}
