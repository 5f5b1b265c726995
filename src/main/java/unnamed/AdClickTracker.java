/*
 * Decides whether ads may show and records ad clicks, sharing the PrefsUtil keys
 * ad_latest_clicked_time and ad_latest_clicked_count. recordAdClick writes both keys on each
 * click: a click more than a minute after the previous one restarts the count at 1, otherwise the
 * count grows. Once the stored count is already 4 or more, the click is reported to Firebase
 * Analytics on a background thread, with the public IP, and an AdStateChangedEvent is posted.
 * shouldShowAds reads the same keys through isInvalidAccessPeriod, so ads stop for upgraded users
 * and for 12 hours after the latest click of such a burst.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import relax.sleep.relaxation.sleepingsounds.App;

public abstract class AdClickTracker {

    /**
     * An upgraded user gets false at once and click state is never read; every other user sees ads
     * unless isInvalidAccessPeriod is true.
     */
    public static boolean shouldShowAds() {
        boolean upgradeUser = PrefsUtil.getBoolean("upgrade_user", false);
        boolean shouldShowAds = !upgradeUser;
        if (upgradeUser) {
            return shouldShowAds;
        }

        if (isInvalidAccessPeriod()) {
            shouldShowAds = false;
        }

        return shouldShowAds;
    }

    // Ads stay suppressed for 12 hours after a burst of at least 4 rapid clicks.
    public static boolean isInvalidAccessPeriod() {
        long currentTime = System.currentTimeMillis();
        // Defaulting to the current time makes the next check true when nothing is stored, so a
        // device that never clicked is not blocked; a stored time later than now also returns
        // false.
        long adLatestClickedTime = PrefsUtil.getLong("ad_latest_clicked_time", currentTime);
        if (adLatestClickedTime >= currentTime) {
            return false;
        }

        // The window is 43,200,000 ms. A last click 11 hours ago with count 4 gives true, while 13
        // hours ago gives false whatever the count.
        boolean invalid = System.currentTimeMillis() - adLatestClickedTime <= 12 * 60 * 60 * 1000L;
        if (!invalid) {
            return false;
        }

        long adLatestClickedCount = PrefsUtil.getLong("ad_latest_clicked_count", 0);
        // A count of 4 is reached on the fourth click, when each click came within a minute of the
        // one before it.
        invalid = adLatestClickedCount >= 4;
        if (invalid) {
            Logger.log("isInvalidAccessPeriod");
        }

        return invalid;
    }

    public static String getDeviceId() {
        return "YOUR_DEVICE_ID";
    }

    /**
     * Returns an empty string on a non-200 response or an I/O error. After a 200 the read loop
     * leaves it null, and it stays null if the reply holds no braces or the JSON fails to parse.
     */
    private static String getPublicIp() {
        String publicIp = "";
        try {
            URL url = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            if (httpURLConnection.getResponseCode() == 200) {
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                StringBuilder sb = new StringBuilder();
                while ((publicIp = bufferedReader.readLine()) != null) {
                    sb.append(publicIp).append("\n");
                }
                inputStream.close();
                // The response wraps a JSON object; cut it out of the surrounding script text.
                int start = sb.indexOf("{");
                // Only the first closing brace ends the slice. With no opening brace start is -1,
                // so substring throws StringIndexOutOfBoundsException, which the outer catch logs.
                int end = sb.indexOf("}") + 1;
                String pvJson = sb.substring(start, end);
                if (pvJson != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(pvJson);
                        // optString returns an empty string when the cip key is absent.
                        publicIp = jsonObject.optString("cip");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException | StringIndexOutOfBoundsException e) {
            Logger.logError(e.toString());
        }

        return publicIp;
    }

    public static String getAdUnitIdA() {
        return "YOUR_AD_UNIT_ID_A";
    }

    public static String getAdUnitIdB() {
        return "YOUR_AD_UNIT_ID_B";
    }

    // Counts clicks that follow each other within a minute; from the fourth on, reports the burst.
    public static void recordAdClick() {
        long currentTime = System.currentTimeMillis();
        long adLatestClickedTime = PrefsUtil.getLong("ad_latest_clicked_time", currentTime);
        // A stored time not earlier than now, including the default on a first click, goes to the
        // else branch and starts the count at 1.
        if (adLatestClickedTime < currentTime) {
            // Example with a 60,000 ms gap limit: clicks at 0, 10, 20 and 30 s store counts 1 to
            // 4; a fifth click at 40 s reads 4, reports, and stores 5. A gap over a minute resets
            // the count to 1.
            if (System.currentTimeMillis() - adLatestClickedTime > 60 * 1000L) {
                PrefsUtil.putLong("ad_latest_clicked_count", 1);
            } else {
                long lastClickedCount = PrefsUtil.getLong("ad_latest_clicked_count", 0);
                if (lastClickedCount >= 4) {
                    Logger.log("lastClickedCount >= 4");
                    // The network lookup and logging run off the calling thread. lastClickedCount
                    // is effectively final, so the lambda captures the value read here.
                    new Thread(() -> {
                        try {
                            String publicIp = getPublicIp();
                            Bundle bundle = new Bundle();
                            bundle.putLong("ad_click_count", lastClickedCount);
                            // Appending an empty string turns a null IP into the text null.
                            bundle.putString("public_ip", publicIp + "");
                            FirebaseAnalytics.getInstance(App.getContext())
                                    .logEvent("invalid_ad_access", bundle);
                            Logger.log("finalLastClickedCount: " + lastClickedCount + " ,publicIp: " + publicIp);
                        } catch (Exception e) {
                            Logger.logError(e.toString());
                        }
                    }).start();
                    // Posted right after the thread starts, without waiting for the report to
                    // finish.
                    EventBus.getDefault().post(new AdStateChangedEvent());
                }

                PrefsUtil.putLong("ad_latest_clicked_count", lastClickedCount + 1);
            }
            // Refreshed on every click, so both the one-minute gap and the 12-hour window are
            // measured from the most recent click.
            PrefsUtil.putLong("ad_latest_clicked_time", System.currentTimeMillis());
        } else {
            PrefsUtil.putLong("ad_latest_clicked_time", System.currentTimeMillis());
            PrefsUtil.putLong("ad_latest_clicked_count", 1);
        }
    }
}
