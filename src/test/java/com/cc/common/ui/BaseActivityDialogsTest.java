/*
 * Robolectric tests of BaseActivity's dialogs and permission helpers. Each test calls a
 * BaseActivity method and finds the dialog it showed through the shadow's latest-dialog record. It
 * then presses a button and checks the visible outcome: which listener ran, the clipboard
 * contents, the started intent, or whether the activity is finishing. The permission tests set
 * granted permissions on the shadow application and record callback calls in a list, so their
 * order is asserted as well.
 */
package com.cc.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cc.common.R;
import com.hjq.permissions.OnPermissionCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityDialogsTest {
    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

    /**
     * A dialog may be the platform AlertDialog or the androidx one, which share no type with
     * getButton, so the cast is chosen at runtime. Any other Dialog type throws
     * ClassCastException. Idling the main looper afterwards runs work the click posted.
     */
    private static void click(android.app.Dialog dialog, int which) {
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // getPrimaryClip is null while nothing has been copied, so a dialog that failed to copy
        // ends the test with a NullPointerException here.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void tipsAndCustomDialogsShowTheirTextsAndOnlyGivenButtons() {
        List<String> clicked = new ArrayList<>();
        // The left listener is null and its button is checked to be GONE. Only the positive
        // button's listener runs on the click.
        activity.ShowDialogTips("消息", "取消", "确定", null, (d, w) -> clicked.add("right"));
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("消息", ((TextView) tips.findViewById(R.id.tips)).getText().toString());
        // The tips dialog is not cancelable, so only its buttons close it.
        assertFalse(shadowOf(tips).isCancelable());
        assertEquals(View.GONE, tips.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        click(tips, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("right"), clicked);

        // Here the right listener is null instead. The left button is BUTTON_NEGATIVE, and
        // clicking it appends "left" after the earlier "right".
        activity.ShowDialogCustom("标题", "内容", "左", "右", (d, w) -> clicked.add("left"), null);
        AlertDialog custom = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("标题", ((TextView) custom.findViewById(R.id.title)).getText().toString());
        assertEquals("内容", ((TextView) custom.findViewById(R.id.tips)).getText().toString());
        click(custom, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("right", "left"), clicked);
    }

    @Test
    public void feedbackCopiesTheAddressOrSendsMail() {
        activity.showFeedBackTipsDialog("转盘");
        // The neutral button copies the mail address, and the negative button starts a mail.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(activity.getString(R.string.mail_address), clipboard());

        activity.showFeedBackTipsDialog("转盘");
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + activity.getString(R.string.mail_address), mail.getDataString());
        // The subject wraps the name passed to showFeedBackTipsDialog in fixed text: "转盘" becomes
        // "来自《转盘》".
        assertEquals("来自《转盘》", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void copyDialogCopiesTheAddress() {
        activity.showCopyDialog();
        AlertDialog copy = ShadowAlertDialog.getLatestAlertDialog();
        click(copy, DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.mail_address), clipboard());
        // The positive button both copies and closes the dialog.
        assertFalse(copy.isShowing());
    }

    @Test
    public void exitFinishesOnlyOnItsPositiveButton() {
        // The exit dialog is found through ShadowDialog.getLatestDialog. Negative leaves the
        // activity running and positive finishes it.
        activity.exit();
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.exit();
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionsAnswerFromTheRealState() {
        // Only CAMERA is granted, so one call reports both outcomes. onGranted gets the granted
        // part with all false, then onDenied gets RECORD_AUDIO, in that order.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<String> results = new ArrayList<>();
        activity.checkPermissions(new CheckPermissionImp() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                results.add("granted " + permissions + " " + all);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                results.add("denied " + permissions);
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        assertEquals(Arrays.asList("granted [android.permission.CAMERA] false",
                "denied [android.permission.RECORD_AUDIO]"), results);
    }

    @Test
    public void storagePermissionExplainsFirstWhenNotGranted() {
        List<String> results = new ArrayList<>();
        OnPermissionCallback callback = new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                results.add("granted");
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                results.add("denied " + permissions);
            }
        };
        // Without the permission, the method returns false and first shows an explaining dialog.
        // Negative reports a denial with an empty list. Positive goes on to request
        // MANAGE_EXTERNAL_STORAGE, which is still not granted, so onDenied gets that permission.
        assertFalse(activity.checkSTORAGEPermission(callback, "需要存储权限"));
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.checkSTORAGEPermission(callback, "需要存储权限"));
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("denied []", "denied [android.permission.MANAGE_EXTERNAL_STORAGE]"), results);

        shadowOf(activity.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        // Once the shadow grants the permission, the method returns true.
        assertTrue(activity.checkSTORAGEPermission(callback, "需要存储权限"));
    }
}
