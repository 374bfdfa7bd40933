/*
 * One Robolectric test of CouponsAct. The default config is loaded first so the coupon URLs are
 * set. Each button then either shows a toast or starts a VIEW intent, depending on whether its
 * package is installed.
 */
package com.tl.roulette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import configserver.ConfigServer;

/** The coupon links open in the partner's app, when it is installed. */
@RunWith(RobolectricTestRunner.class)
public class CouponsActTest {

    @Test
    public void linksOpenOnlyWithThePartnerAppInstalled() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Reuses MainlaunchActivityTest's loader, which keeps the config server up only for the
        // download. CouponsAct is created after that.
        MainlaunchActivityTest.loadConfig(host, ConfigServer.defaultConfig());
        CouponsAct coupons = Robolectric.buildActivity(CouponsAct.class).setup().get();

        coupons.findViewById(R.id.btn_meituan).performClick();
        // No package is installed yet, so nothing starts and a toast reports the missing app.
        assertNull(shadowOf(coupons).getNextStartedActivity());
        assertEquals("未安装目标应用", ShadowToast.getTextOfLatestToast());

        PackageInfo eleme = new PackageInfo();
        eleme.packageName = "me.ele";
        // Registers the package the second button checks for with the shadow package manager.
        shadowOf(coupons.getPackageManager()).installPackage(eleme);
        coupons.findViewById(R.id.btn_eleme).performClick();
        Intent open = shadowOf(coupons).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The opened URL is the one from the loaded config, the same value BaseHelperManagerTest
        // asserts for the second coupon field.
        assertEquals("https://coupon.example/eleme", open.getDataString());
    }
}
