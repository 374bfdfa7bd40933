// Stand-in for the ad mediation SDK (no ads are served here): every load answers through its failure callback.
package com.bytedance.msdk.api.v2;

public class GMMediationAdSdk {
    /** The stand-in has its (empty) settings at once. */
    public static boolean configLoadSuccess() {
        return true;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        callback.configLoad();
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
    }
}
