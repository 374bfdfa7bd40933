// Stand-in for the ad mediation SDK (no ads are served here): every load answers through its failure callback.
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
