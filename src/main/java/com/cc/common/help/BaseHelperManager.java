package com.cc.common.help;

import android.app.Activity;
import android.text.TextUtils;

import com.cc.common.util.SharedPreferencesUtil;
import com.cc.common.util.TaskExecutor;
import com.cc.common.util.Util;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the remote config, keeps the app settings it carries, and decides when an
 * interstitial ad may show.
 */
public abstract class BaseHelperManager {
    /** Manifest meta-data names of the config address and of the app's channel. */
    private static final String META_CONFIG_URL = "CONFIG_URL";
    private static final String META_CHANNEL = "UMENG_CHANNEL";
    private static final String LAST_CP_TIME = "last_cp_time";

    private static BaseHelperManager instance;

    public boolean helperEnabled;
    public String meituanUrl;
    public String elemeUrl;
    public String couponConfig;
    public String nativeListId;
    private int pageCount;

    /**
     * Each construction replaces the instance that getInstance returns. The activity passed in is
     * not kept.
     */
    public BaseHelperManager(Activity activity) {
        instance = this;
    }

    /**
     * Null until a subclass has been constructed.
     */
    public static BaseHelperManager getInstance() {
        return instance;
    }

    protected abstract AdHelper getHelper(Config config, Activity activity);

    public boolean isAdOpen() {
        return getCurrentConfig().adOpen;
    }

    public Config getCurrentConfig() {
        return Config.getInstance();
    }

    /**
     * Fetches the config JSON off the main thread and answers on the main thread. A null url or
     * channel is read from the manifest meta-data; no url, a failed request or a bad body gives
     * downloadFaild.
     */
    public void downloadConfig(Activity activity, String url, String channel, final DownloadConfigImp callback) {
        // An explicit url wins over the manifest value. Passing an empty string does not fall back
        // to the manifest.
        final String configUrl = url != null ? url : Util.getMetaDataValue(activity, META_CONFIG_URL, "");
        final String adChannel = channel != null ? channel : Util.getMetaDataValue(activity, META_CHANNEL, "");
        if (TextUtils.isEmpty(configUrl)) {
            TaskExecutor.runTaskOnUiThread(callback::downloadFaild);
            return;
        }
        new Thread(() -> {
            boolean ok;
            try {
                String json = fetch(configUrl);
                // A body that is not a JSON object throws here, so the fields below keep their old
                // values and failure is reported.
                JSONObject object = new JSONObject(json);
                new Config(json, adChannel);
                // The opt getters give false or an empty string for missing keys, so a partial
                // body still counts as success.
                helperEnabled = object.optBoolean("helperEnabled");
                meituanUrl = object.optString("meituanUrl");
                elemeUrl = object.optString("elemeUrl");
                couponConfig = object.optString("couponConfig");
                nativeListId = object.optString("nativeListId");
                ok = true;
            } catch (Exception e) {
                ok = false;
            }
            // Copied into a final so the lambda can capture it.
            final boolean success = ok;
            TaskExecutor.runTaskOnUiThread(() -> {
                if (success) {
                    callback.downloadSucess();
                } else {
                    callback.downloadFaild();
                }
            });
        }).start();
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Each timeout is 5 seconds, so a stalled server fails the download instead of holding the
        // thread.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        // an error status throws here
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Loops until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Shows an interstitial when ads are on, the config has an interstitial slot, at least
     * interval_count pages were counted since the last one and, with checkTime, at least
     * interval_time seconds have passed since it.
     */
    public void showCp(Activity activity, boolean countPage, boolean checkTime) {
        if (countPage) {
            // Pages are counted even when the ad is then skipped, so the count keeps growing until
            // an ad shows.
            pageCount++;
        }
        Config config = getCurrentConfig();
        if (!config.adOpen || TextUtils.isEmpty(config.csjCp) || pageCount < config.interval_count) {
            return;
        }
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(activity);
        long now = System.currentTimeMillis();
        // interval_time is in seconds: 30 means 30,000 ms must have passed. With no stored time,
        // the default of 0 lets the first ad through.
        if (checkTime && now - prefs.getLong(LAST_CP_TIME, 0) < config.interval_time * 1000L) {
            return;
        }
        // The counter and timestamp are reset before the ad is requested, so a failed load still
        // starts a new interval.
        pageCount = 0;
        prefs.addLong(LAST_CP_TIME, now);
        getHelper(config, activity).preloadIntersitialAd(activity);
    }
}
