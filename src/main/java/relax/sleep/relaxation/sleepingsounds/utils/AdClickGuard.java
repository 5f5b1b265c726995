/*
 * Decides whether ads may be shown, and tracks ad clicks in preferences to catch bursts of rapid
 * clicks. recordAdClick keeps two preference values: the time of the latest click, and a running
 * count of clicks that each came within a minute of the one before. isInvalidAccessPeriod reads
 * the same pair, and canShowAd combines its answer with the upgrade flag. When a click arrives
 * with the count already at four, a new thread looks up the public IP and logs an analytics event,
 * and an InvalidAdAccessEvent is posted on the default EventBus.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import relax.sleep.relaxation.sleepingsounds.App;

import unnamed.InvalidAdAccessEvent;
import unnamed.Logger;

public class AdClickGuard {
    /**
     * Upgraded users never see ads; for everyone else, ads are blocked while isInvalidAccessPeriod
     * holds.
     */
    public static boolean canShowAd() {
        boolean showAd = !PrefsUtil.getBoolean("upgrade_user", false);
        if (showAd && isInvalidAccessPeriod()) {
            return false;
        }
        return showAd;
    }

    public static boolean isInvalidAccessPeriod() {
        long currentTime = System.currentTimeMillis();
        // Defaulting to the current time sends a missing record into the next check and so means
        // no block; a stored time in the future, as after a clock change, does the same.
        long latestClickedTime = PrefsUtil.getLong("ad_latest_clicked_time", currentTime);
        if (latestClickedTime >= currentTime) {
            return false;
        }
        long delta = System.currentTimeMillis() - latestClickedTime;
        // The window runs from the latest click, since recordAdClick rewrites that time on every
        // click; 12 hours is 43,200,000 ms, which fits in an int.
        if (delta > 60 * 60 * 1000 * 12) {   //超过12小时不再限制
            return false;
        }

        long lastClickCount = PrefsUtil.getLong("ad_latest_clicked_count", 0);

        // Example: clicks at 0 s, 30 s, 50 s and 80 s each land within a minute of the one before,
        // giving counts 1, 2, 3 and 4, so ads stay blocked until 12 hours after the 80 s click.
        if (lastClickCount >= 4) {
            Logger.debug("isInvalidAccessPeriod");

            return true;
        }
        return false;
    }

    /**
     * A blocking network call, so it is only run from the worker thread in recordAdClick; each
     * failure path returns an empty string.
     */
    private static String fetchPublicIp() {
        HttpURLConnection conn = null;
        String publicIp = "";
        try {
            URL url = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
            conn = (HttpURLConnection) url.openConnection();
            if (conn.getResponseCode() != 200) {
                return publicIp;
            }

            InputStream ins = conn.getInputStream();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(ins, "utf-8"));
            StringBuilder builder = new StringBuilder();
            String line = "";
            while ((line = reader.readLine()) != null) {
                builder.append(line + "\n");
            }
            ins.close();
            // Takes the text from the first opening brace through the first closing brace; if
            // either is absent, its index is -1 and substring throws, which the outer catch turns
            // into an empty result.
            String jsonStr = builder.substring(builder.indexOf("{"), builder.indexOf("}") + 1);
            if (jsonStr == null) {
                return publicIp;
            }
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);

                // optString returns an empty string when the field is absent.
                String ip = jsonObject.optString("cip");
                publicIp = ip;
                return publicIp;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IOException | StringIndexOutOfBoundsException e) {
            Logger.error(e.toString());
            return publicIp;
        }
        return publicIp;
    }

    public static void recordAdClick() {
        long currentTime = System.currentTimeMillis();
        // As in isInvalidAccessPeriod, a missing record defaults to now, so the first click ever
        // recorded starts a fresh count of one.
        long latestClickedTime = PrefsUtil.getLong("ad_latest_clicked_time", currentTime);

        if (latestClickedTime >= currentTime) {//记录时间不早于当前时间，重新计数
            PrefsUtil.putLong("ad_latest_clicked_time", System.currentTimeMillis());
            PrefsUtil.putLong("ad_latest_clicked_count", 1);
            return;
        }

        long delta = System.currentTimeMillis() - latestClickedTime;

        long lastClickedCount = 1;
        // The gap is measured from the previous click, not the first, so a chain of clicks less
        // than a minute apart keeps growing.
        if (delta > 60 * 1000) {//超过1分钟，点击计数从1重新计。
            PrefsUtil.putLong("ad_latest_clicked_count", 1);
        } else {
            lastClickedCount = PrefsUtil.getLong("ad_latest_clicked_count", 0);
            // Reached on the fifth click of a chain, because the stored count is read before it is
            // incremented.
            if (lastClickedCount >= 4) {
                Logger.debug("lastClickedCount >= 4");
                long finalLastClickedCount = lastClickedCount;
                // The IP lookup blocks on the network, so it and the analytics logging run on a
                // new thread; the count is copied into a final local so the lambda can capture it.
                new Thread(() -> {
                    try {
                        String publicIp = fetchPublicIp();
                        Bundle bundle = new Bundle();
                        bundle.putLong("ad_click_count", finalLastClickedCount);
                        bundle.putString("public_ip", "" + publicIp);
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(App.getContext());
                        mFirebaseAnalytics.logEvent("invalid_ad_access", bundle);

                        Logger.debug("finalLastClickedCount: " + finalLastClickedCount + " ,publicIp: " + publicIp);
                    } catch (Exception e) {
                        Logger.error(e.toString());
                    }
                }).start();
                EventBus.getDefault().post(new InvalidAdAccessEvent());
            }

            PrefsUtil.putLong("ad_latest_clicked_count", lastClickedCount + 1);
        }
        // Every path writes the click time, which keeps the 12-hour block window anchored to the
        // latest click.
        PrefsUtil.putLong("ad_latest_clicked_time", System.currentTimeMillis());
    }

    public static String getConfigToken() {
        return "YOUR_CONFIG_TOKEN_1";
    }

    public static String getSecondaryConfigToken() {
        return "YOUR_CONFIG_TOKEN_2";
    }

    public static String getTertiaryConfigToken() {

        return "YOUR_CONFIG_TOKEN_3";
    }
}
