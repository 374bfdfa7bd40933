/*
 * Robolectric tests of BaseHelperManager's config download and its interstitial pacing. download()
 * starts a download against a local ConfigServer and pumps the main looper until a callback
 * records success or failure. The test then reads the fields of the singleton manager. The pacing
 * tests build a Config directly and count how often the manager asks its helper to load an
 * interstitial, using a subclass whose helper only counts.
 */
package com.cc.common.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class BaseHelperManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Counts the interstitials the manager asks for. */
    static class CountingManager extends BaseHelperManager {
        /**
         * Each preloadIntersitialAd call on a helper adds one, so this is the number of
         * interstitials requested.
         */
        int shown;

        CountingManager(Activity activity) {
            super(activity);
        }

        /**
         * Every call returns a new helper, but all of them bump the same manager's counter.
         */
        @Override
        protected AdHelper getHelper(Config config, Activity activity) {
            return new AdHelper() {
                @Override
                public void preloadIntersitialAd(Activity activity) {
                    shown++;
                }

                @Override
                public void showBanner(ViewGroup bannerContainer) {
                }

                @Override
                public void destroyCb() {
                }
            };
        }
    }

    static class Result implements DownloadConfigImp {
        /**
         * Stays null until a callback runs, so null means the download has not answered yet. The
         * boxed Boolean keeps that case apart from a failure.
         */
        Boolean success;

        @Override
        public void downloadSucess() {
            success = true;
        }

        @Override
        public void downloadFaild() {
            success = false;
        }
    }

    private Result download(String url) throws InterruptedException {
        Result result = new Result();
        // A null URL leaves the address to the manager. The second test shows that this reaches
        // the local ConfigServer, because the same call fails once the server is stopped.
        new CountingManager(activity).downloadConfig(activity, url, null, result);
        // Waits at most 500 rounds of 10 ms, about 5 seconds. Each round sleeps so the background
        // download can progress, then idles the main looper so a posted callback can run. If no
        // callback arrives, success stays null and the assertion against TRUE or FALSE fails.
        for (int i = 0; i < 500 && result.success == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return result;
    }

    @Test
    public void downloadFromTheManifestUrlFillsConfigAndFields() throws Exception {
        ConfigServer server = ConfigServer.start(ConfigServer.PORT, ConfigServer.defaultConfig());
        try {
            // The finally block stops the server even when the assertion fails, which frees the
            // port for the next test.
            assertEquals(Boolean.TRUE, download(null).success);
        } finally {
            server.stop();
        }
        BaseHelperManager manager = BaseHelperManager.getInstance();
        // the manifest's channel is xiaomi, whose flag the config sets
        assertTrue(manager.isAdOpen());
        assertEquals("887000001", manager.getCurrentConfig().csjKp);
        assertEquals("https://coupon.example/meituan", manager.meituanUrl);
        assertEquals("https://coupon.example/eleme", manager.elemeUrl);
        assertEquals("meituan,eleme", manager.couponConfig);
        assertEquals("947000011", manager.nativeListId);
        assertFalse(manager.helperEnabled);
    }

    @Test
    public void missingFileOrServerFails() throws Exception {
        ConfigServer server = ConfigServer.start(ConfigServer.PORT, "{}");
        try {
            assertEquals(Boolean.FALSE, download("http://127.0.0.1:" + ConfigServer.PORT + "/none.json").success);
        } finally {
            server.stop();
        }
        assertEquals(Boolean.FALSE, download(null).success);
    }

    @Test
    public void interstitialWaitsForPagesAndTime() {
        // Constructing a Config makes it the current one. Here the page gap is 2 and the time gap
        // is 3600, which the comment below calls an hour.
        new Config("{\"channel_xiaomi\":true,\"csjCp\":\"cp\",\"interval_count\":2,\"interval_time\":3600}", "xiaomi");
        CountingManager manager = new CountingManager(activity);
        // The first call counts one page and requests nothing. The second reaches the gap of 2 and
        // requests one interstitial.
        manager.showCp(activity, true, true);
        assertEquals(0, manager.shown);
        manager.showCp(activity, true, true);
        assertEquals(1, manager.shown);
        // two more pages, but within the hour
        manager.showCp(activity, true, true);
        manager.showCp(activity, true, true);
        assertEquals(1, manager.shown);
        // With the last argument false, a request is made even within the hour, so that flag
        // decides whether the time gap applies.
        manager.showCp(activity, true, false);
        assertEquals(2, manager.shown);

        // With the channel flag false, ads are closed and nothing is requested, even with a page
        // gap of 0 and the time check off.
        new Config("{\"channel_xiaomi\":false,\"csjCp\":\"cp\",\"interval_count\":0}", "xiaomi");
        manager.showCp(activity, true, false);
        assertEquals(2, manager.shown);
    }

    @Test
    public void eachInterstitialIsRequestedOnce() {
        new Config("{\"channel_xiaomi\":true,\"csjCp\":\"cp\",\"interval_count\":0}", "xiaomi");
        // Clears earlier log lines so only this call's load errors are counted.
        ShadowLog.clear();
        // Uses the real HelperManager. Counting exactly one load error log line shows that one
        // call makes a single load attempt.
        new HelperManager(activity).showCp(activity, false, false);
        // the stand-in SDK answers every request with one failure
        assertEquals(1, ShadowLog.getLogs().stream()
                .filter(log -> log.msg.startsWith("load interaction ad error")).count());
    }
}
