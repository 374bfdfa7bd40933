/*
 * Robolectric tests of MainlaunchActivity that read its package-visible fields (viewPager,
 * bottomNavBar, toolsFragment, exitDialog) and check what each tap starts or shows. start() builds
 * a fully set-up activity, idle() runs posted main-looper work, and nextStarted() takes the next
 * started intent and returns its class name. loadConfig is shared with CouponsActTest. It runs a
 * local config server for one download only, so an activity started afterwards sees the downloaded
 * config.
 */
package com.tl.roulette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cc.common.help.DownloadConfigImp;
import com.cc.common.help.HelperManager;
import com.cc.common.ui.PPActivity;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.tl.roulette.coin.CoinActivity;
import com.tl.roulette.finger.FingerActivity;
import com.tl.roulette.random.RandomActivity;
import com.tl.roulette.tools.GameRandomActivity;
import com.tl.roulette.tz.TzAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import configserver.ConfigServer;

/** The main screen: tabs, tools grid, settings, exit, rate prompt and the coupon entry. */
@RunWith(RobolectricTestRunner.class)
public class MainlaunchActivityTest {

    private static MainlaunchActivity start() {
        return Robolectric.buildActivity(MainlaunchActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, so an assertion reports a missing launch instead
        // of a NullPointerException.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Downloads json from the config server the way the splash does. */
    static void loadConfig(Activity activity, String json) throws Exception {
        ConfigServer server = ConfigServer.start(ConfigServer.PORT, json);
        // An array lets the anonymous callback set the flag. Success and failure both end the
        // wait, and which one happened is not checked.
        boolean[] done = new boolean[1];
        try {
            HelperManager.getInstance(activity).downloadConfig(activity, null, null, new DownloadConfigImp() {
                @Override
                public void downloadSucess() {
                    done[0] = true;
                }

                @Override
                public void downloadFaild() {
                    done[0] = true;
                }
            });
            // Waits up to 500 rounds of 10 ms, about 5 seconds. Sleeping gives the download thread
            // time, and idle() runs callbacks posted to the main looper. If neither callback
            // arrives, the method returns anyway and later assertions show it.
            for (int i = 0; i < 500 && !done[0]; i++) {
                Thread.sleep(10);
                idle();
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void tabsFollowSwipesAndBottomBarTaps() {
        MainlaunchActivity main = start();
        assertEquals(0, main.viewPager.getCurrentItem());
        // A page change reaches the bottom bar only after idle() runs the posted updates.
        main.viewPager.setCurrentItem(2);
        idle();
        assertEquals(2, main.bottomNavBar.getCurrentSelectedPosition());

        // The item container is looked up with the library's own resource id. A tap on the second
        // of the three tabs moves the pager to page 1.
        ViewGroup tabs = main.bottomNavBar.findViewById(
                com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        assertEquals(3, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(1, main.bottomNavBar.getCurrentSelectedPosition());
    }

    @Test
    public void eachToolTileOpensItsScreen() {
        MainlaunchActivity main = start();
        main.viewPager.setCurrentItem(1);
        idle();
        // The tools page is at index 1, and its grid is read only after idle() has run.
        RecyclerView grid = main.toolsFragment.recyclerView;
        List<String> expected = Arrays.asList(TzAct.class.getName(), CoinActivity.class.getName(),
                RandomActivity.class.getName(), GameRandomActivity.class.getName(), FingerActivity.class.getName());
        // The child count matches the tile count only while every tile is on screen, since
        // RecyclerView creates children just for visible rows. The expected list follows the
        // grid's order.
        assertEquals(expected.size(), grid.getChildCount());
        for (int i = 0; i < expected.size(); i++) {
            // Each nextStarted call removes the intent it reads, so each tile is checked only
            // against its own launch.
            grid.getChildAt(i).findViewById(R.id.live_click).performClick();
            assertEquals(expected.get(i), nextStarted(main));
        }
    }

    @Test
    public void closingTwoListAdsLeavesEveryToolTile() {
        MainlaunchActivity main = start();
        // Copies the tile list before any ads arrive, for comparison after they are closed.
        List<Object> tiles = new ArrayList<Object>(main.toolsFragment.adapter.items);
        NativeExpressADView first = new NativeExpressADView(main);
        NativeExpressADView second = new NativeExpressADView(main);
        // The two ad views are added as extra items. Closing each one removes exactly that view
        // and leaves the tiles in their original order.
        main.toolsFragment.onADLoaded(Arrays.asList(first, second));
        assertEquals(tiles.size() + 2, main.toolsFragment.adapter.items.size());
        main.toolsFragment.onADClosed(first);
        main.toolsFragment.onADClosed(second);
        assertEquals(tiles, main.toolsFragment.adapter.items);
    }

    @Test
    public void settingsOpenTheTwoPagesAndFeedback() {
        MainlaunchActivity main = start();
        main.findViewById(R.id.setting_user).performClick();
        Intent user = shadowOf(main).getNextStartedActivity();
        assertEquals(PPActivity.class.getName(), user.getComponent().getClassName());
        // Each policy page reaches PPActivity as the "pp_url" extra.
        assertEquals("https://policy.example/user.html", user.getStringExtra("pp_url"));
        main.findViewById(R.id.setting_privacy).performClick();
        assertEquals("https://policy.example/privacy.html",
                shadowOf(main).getNextStartedActivity().getStringExtra("pp_url"));
        main.findViewById(R.id.setting_feedback).performClick();
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(feedback.isShowing());
        assertEquals("直接发送", feedback.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainlaunchActivity main = start();
        // The exit dialog's view already exists after setup, before back is pressed.
        assertNotNull(main.dialogView);
        main.onBackPressed();
        assertTrue(main.exitDialog.isShowing());
        // Negative dismisses the dialog and keeps the activity. Positive, below, finishes it.
        main.exitDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(main.exitDialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        main.exitDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratePromptFollowsTenSecondsLaterButNotOnAFinishedScreen() {
        // A screen finished and destroyed before its delay runs must show no prompt. Eleven
        // seconds is past the 10 second delay.
        ActivityController<MainlaunchActivity> gone = Robolectric.buildActivity(MainlaunchActivity.class).setup();
        gone.get().finish();
        gone.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        start();
        // Nine seconds and then two more bracket the delay: nothing at 9 seconds, and the prompt
        // by 11.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        assertEquals("去评分", rate.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void couponEntryFollowsTheConfig() throws Exception {
        MainlaunchActivity main = start();
        // The first activity only hosts the download. The second is created after the config
        // arrived, and it is the one whose coupon entry is checked.
        loadConfig(main, ConfigServer.defaultConfig());
        MainlaunchActivity withCoupons = start();
        View coupon = withCoupons.findViewById(R.id.coupon);
        assertEquals(View.VISIBLE, coupon.getVisibility());
        coupon.performClick();
        assertEquals(CouponsAct.class.getName(), nextStarted(withCoupons));

        // An empty JSON config hides the entry. The final null check shows that no dialog was
        // shown during this test.
        loadConfig(main, "{}");
        assertEquals(View.GONE, start().findViewById(R.id.coupon).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
