// Stand-in for the Bmob sign-in service (cn.bmob.v3), whose server this app cannot reach: accounts
// are kept on the device, in the app's preferences.
package cn.bmob.v3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;
import relax.sleep.relaxation.sleepingsounds.App;

/** A stored row: its id and times. Rows are kept as JSON in one preferences file. */
public class BmobObject {
    static final Gson GSON = new Gson();
    private String objectId;
    private String createdAt;
    private String updatedAt;

    public String getObjectId() {
        return objectId;
    }

    void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    void stamp(boolean created) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        if (created) {
            createdAt = now;
        }
        updatedAt = now;
    }

    static SharedPreferences store() {
        return App.getContext().getSharedPreferences("bmob_rows", Context.MODE_PRIVATE);
    }

    /** Answers on the main thread after the call returns, as the service does. */
    static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Writes the fields this object has set over the stored row with this id. */
    public void update(String objectId, UpdateListener listener) {
        String stored = store().getString("row_" + objectId, null);
        if (stored == null) {
            answer(() -> listener.done(new BmobException(101, "object not found for " + objectId)));
            return;
        }
        JsonObject row = GSON.fromJson(stored, JsonObject.class);
        // Unlike the Bmob service, which sets updatedAt on its server, this stub stamps it from
        // the device clock in the default time zone.
        stamp(false);
        for (Map.Entry<String, JsonElement> field : GSON.toJsonTree(this).getAsJsonObject().entrySet()) {
            if (!"objectId".equals(field.getKey()) && !"createdAt".equals(field.getKey())) {
                row.add(field.getKey(), field.getValue());
            }
        }
        store().edit().putString("row_" + objectId, row.toString()).apply();
        answer(() -> listener.done(null));
    }
}
