/*
 * A single run method drives the app start: the config server serves for the length of the run and
 * is stopped in finally even when a step throws. collectTexts walks the view tree depth first and
 * appends the texts of visible views. screenshot draws the activity's decor view, then lays a
 * dimmed, centred copy of a showing dialog over it.
 */
package com.tl.roulette;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import configserver.ConfigServer;

/**
 * Starts the app as the launcher would, with Robolectric as the host: the config server of stubs/
 * runs, the manifest's launcher activity is started and the main looper runs for a few seconds.
 * Prints the resumed activity and the texts on screen, and writes target/screenshots/start.png.
 * Run it with the command in the README; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        ConfigServer server = ConfigServer.start(ConfigServer.PORT, ConfigServer.defaultConfig());
        try {
            // Mirrors a launcher start: ACTION_MAIN with CATEGORY_LAUNCHER, aimed at
            // SplashActivity in the app's package.
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("com.tl.roulette", SplashActivity.class.getName());
            Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            // Thirty rounds each sleep 20 ms of real time for background threads and advance the
            // looper clock by 100 ms, so about 3 seconds of app time pass.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            System.out.println("resumed: " + activity.getClass().getName());
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.getWindow().getDecorView(), texts);
            // Only the latest dialog is read, and only while it is still showing, so a dialog
            // dismissed during the run adds nothing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                collectTexts(dialog.getWindow().getDecorView(), texts);
            }
            System.out.println("on screen:" + texts);
            System.out.println("screenshot: " + screenshot(activity, dialog).getPath());
        } finally {
            server.stop();
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so texts under a
        // GONE or INVISIBLE parent never appear.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, and each text goes on its own indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static File screenshot(Activity activity, Dialog dialog) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A zero width or height would make
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            // Black at alpha 100 of 255 dims the drawn activity before the dialog goes on top.
            canvas.drawColor(Color.argb(100, 0, 0, 0));
            // Shifting by half the size difference centres the dialog. For example, a 1080x1920
            // root and a 900x600 dialog give an offset of (90, 660).
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        File out = new File("target/screenshots/start.png");
        // Creates target/screenshots relative to the working directory if it is missing. Each run
        // overwrites start.png.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // The quality value 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
