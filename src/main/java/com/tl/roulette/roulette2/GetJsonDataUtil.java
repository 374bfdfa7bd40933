package com.tl.roulette.roulette2;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an asset file into a string.
 */
public class GetJsonDataUtil {

    /**
     * The file is read as UTF-8; a missing or unreadable file gives an empty string.
     */
    public static String getJson(Context context, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = context.getAssets().open(fileName)) {
            byte[] buffer = new byte[4096];
            // read returns -1 at the end. It returns 0 only for an empty buffer, so the loop ends
            // at end of file.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded only once all are read, so a character split across reads
            // still decodes whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
