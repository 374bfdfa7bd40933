/*
 * Base activity that stores the first-launch time and policy links in shared preferences. It also
 * gives subclasses reusable dialogs, permission requests, mail feedback and screen-size helpers.
 * onCreate resolves the user-agreement and privacy URLs, which saves any value a subclass
 * supplies, then records the first launch. The policy, notice, feedback, copy and exit dialogs are
 * built on first use and cached, so later calls show the same instance with the first call's
 * arguments. ShowDialogTips and ShowDialogCustom build a new dialog each time. All preference
 * access goes through one lazily created SharedPreferencesUtil.
 */
package com.cc.common.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cc.common.R;
import com.cc.common.util.SharedPreferencesUtil;
import com.cc.common.util.Util;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    /**
     * Preference keys that hold the last non-empty policy URLs returned by the subclass hooks, so
     * a later launch can reuse them.
     */
    final String PP_USER_URL = "pp_user_url";
    final String PP_PRIVATE_URL = "pp_private_url";
    public Dialog ppDialog;
    private Dialog ppDialog2;
    private Dialog ppDialogTips;
    private Dialog customDialogTips;
    private SharedPreferencesUtil mShareP;
    private Dialog feedBackTipsDialog;
    private Dialog copyDialog;
    private Dialog exitDialog;
    private String umKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called for their side effect: each saves a subclass-provided URL into preferences before
        // any dialog needs it.
        getPPUser();
        getPPPrivate();
        checkFistInit();
    }

    private void checkFistInit(){
        long time=getmShareP().getLong("firstInitTime",0);
        // Zero means nothing is stored yet, so the timestamp is written only once and later
        // launches keep the first value.
        if(time==0){
            getmShareP().addLong("firstInitTime",System.currentTimeMillis());
        }
    }

    /**
     * 首次启动app的时间
     */
    public long getFirstInitTime(){
        // Epoch milliseconds recorded in onCreate; this reads 0 only before that has run.
        return getmShareP().getLong("firstInitTime",0);
    }

    /**
     * 启动次数
     */
    public int getUseCount(){
        // Reads the stored useCount, or 0 when the key is absent.
        return  getmShareP().getInt("useCount",0);
    }

    /**
     * 用户协议和隐私政策弹窗
     */
    public void ShowDialog(final DialogInterface.OnClickListener negativeListener,final DialogInterface.OnClickListener positiveListener) {
        // The dialog is built once; later calls reuse the cached one, so listeners passed after
        // the first call are ignored.
        if (ppDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogTheme);
            View view = LayoutInflater.from(BaseActivity.this).inflate(R.layout.private_dialog, null);
            TextView ppp = view.findViewById(R.id.ppp);
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            spannable.append("你可阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");

            ClickableSpan userClick = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Uri uri = Uri.parse(getPPUser());
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            };

            ClickableSpan privateClick = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Uri uri = Uri.parse(getPPPrivate());
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            };

            // Offsets index the sentence above: characters 5 to 8 are the user-agreement title and
            // 12 to 15 the privacy title, each inside its book-title marks. Changing the text
            // means recomputing these offsets.
            spannable.setSpan(userClick, 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(privateClick, 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ppp.setText(spannable);
            ppp.setMovementMethod(LinkMovementMethod.getInstance());
            ppp.setText(spannable);
            // With a caller's negative listener, the buttons read agree and disagree and both go
            // to the caller. Without one, disagreeing stores showPrivate as 0 and opens the
            // follow-up notice from ShowDialog2.
            if (negativeListener != null) {
                builder.setPositiveButton("同意", positiveListener);
                builder.setNegativeButton("不同意", negativeListener);
            } else {
                builder.setPositiveButton("确定", positiveListener);
                builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getmShareP().addInt("showPrivate",0);
                        ShowDialog2();
                        dialogInterface.dismiss();
                    }
                });
            }
            builder.setView(view);
            ppDialog = builder.create();
            ppDialog.setCanceledOnTouchOutside(false);
        }
        ppDialog.show();
    }

    /**
     * 不同意协议后的提示弹窗
     */
    public void ShowDialog2() {
        if (ppDialog2 == null) {
            // Uses the framework AlertDialog rather than the AppCompat one, with the same theme.
            // The close button dismisses the cached instance.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(BaseActivity.this,R.style.MyDialogTheme);
            View view = LayoutInflater.from(BaseActivity.this).inflate(R.layout.private_dialog22, null);
            builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ppDialog2.dismiss();
                }
            });
            builder.setView(view);
            ppDialog2 = builder.create();
        }
        ppDialog2.show();
    }

    /**
     * tips
     */
    public void ShowDialogTips(String msg,String leftStr,String rightStr,
                               DialogInterface.OnClickListener leftClick, DialogInterface.OnClickListener rightClick) {
        // Builds a new dialog on every call and overwrites ppDialogTips. A button appears only for
        // a non-null listener, and the dialog cannot be cancelled, so at least one listener must
        // be given.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(BaseActivity.this,R.style.MyDialogTheme);
        View view = LayoutInflater.from(BaseActivity.this).inflate(R.layout.private_dialog_tips, null);
        TextView ppp = view.findViewById(R.id.tips);
        if (ppp != null) {
            // The concatenation shows a null msg as the word null.
            ppp.setText(msg + "");
        }
        if (rightClick != null) {
            builder.setPositiveButton(rightStr, rightClick);
        }
        if (leftClick != null) {
            builder.setNegativeButton(leftStr, leftClick);
        }
        builder.setView(view);
        ppDialogTips = builder.create();
        ppDialogTips.setCancelable(false);
        ppDialogTips.show();
    }

    /**
     *
     直接使用通用的两个按钮样式
     * tips
     */
    public void ShowDialogCustom(String title,String msg,String leftStr,String rightStr,
                                 DialogInterface.OnClickListener leftClick, DialogInterface.OnClickListener rightClick) {
        // Works like ShowDialogTips, with the same layout, and adds a title in R.id.title. Each
        // text is skipped when the layout lacks its view.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(BaseActivity.this,R.style.MyDialogTheme);
        View view = LayoutInflater.from(BaseActivity.this).inflate(R.layout.private_dialog_tips, null);
        TextView ppt = view.findViewById(R.id.title);
        if (ppt != null) {
            ppt.setText(title + "");
        }
        TextView ppp = view.findViewById(R.id.tips);
        if (ppp != null) {
            ppp.setText(msg + "");
        }
        if (rightClick != null) {
            builder.setPositiveButton(rightStr, rightClick);
        }
        if (leftClick != null) {
            builder.setNegativeButton(leftStr, leftClick);
        }
        builder.setView(view);
        customDialogTips = builder.create();
        customDialogTips.setCancelable(false);
        customDialogTips.show();
    }

    /**
     * 用户协议
     * 重写此方法
     */
    protected String getUserUrl(){
        return "";
    }

    public String getPPUser() {
        // The order is hook value, then stored preference, then built-in address. A non-empty hook
        // value is also saved, so SplashAdActivity, which returns an empty string here, shows
        // whatever address was stored last.
        String webUrl = getUserUrl();
        if(TextUtils.isEmpty(webUrl)){
            webUrl = getmShareP().get(PP_USER_URL);
        }else{
            getmShareP().putString(PP_USER_URL,webUrl);
        }
        if(TextUtils.isEmpty(webUrl)){
            return "https://policy.example/user.html";
        }
        return webUrl;
    }

    /**
     * 隐私政策
     * 重写此方法
     */
    protected String gePrivateUrl(){
        // Subclass hook for the privacy policy link, resolved by getPPPrivate.
        return "";
    }

    public String getPPPrivate() {
        // Same order as getPPUser: hook value (which is also saved), then stored value, then the
        // built-in address.
        String webUrl =  gePrivateUrl();
        if(TextUtils.isEmpty(webUrl)){
            webUrl = getmShareP().get(PP_PRIVATE_URL);
        }else{
            getmShareP().putString(PP_PRIVATE_URL,webUrl);
        }
        if(TextUtils.isEmpty(webUrl)){
            webUrl =  "https://policy.example/privacy.html";
        }
        return webUrl;
    }

    protected String getUmKey(){
        return "";
    }

    public SharedPreferencesUtil getmShareP() {
        // Created on first use and reused for all preference access in this activity.
        if (mShareP == null) {
            mShareP = new SharedPreferencesUtil(this);
        }
        return mShareP;
    }

    public void checkPermissions(final CheckPermissionImp permissionListener, String... per) {
        // Requests all the given permissions in one XXPermissions call and forwards the result
        // unchanged; with a null listener the result is dropped.
        XXPermissions.with(BaseActivity.this)
                // 申请多个权限
                .permission(per)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (permissionListener != null) {
                            permissionListener.onGranted(permissions, all);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (permissionListener != null) {
                            permissionListener.onDenied(permissions, never);
                        }
                    }
                });
    }

    public void showFeedBackTipsDialog(final String appName){
        // Cached after the first call, so the send button always uses the appName from that first
        // call.
        if(feedBackTipsDialog==null){
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(BaseActivity.this,R.style.MyDialogTheme);
            View view = LayoutInflater.from(BaseActivity.this).inflate(R.layout.feedback_tips_dialog, null);
            // The neutral button copies the address from R.string.mail_address; the negative one
            // opens a mail app through feedBack.
            builder.setNeutralButton("复制邮箱地址", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    String s=getString(R.string.mail_address);
                    Util.copy2Clipboard(BaseActivity.this,s);
                    feedBackTipsDialog.dismiss();
                }
            });

            builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    feedBackTipsDialog.dismiss();
                }
            });
            builder.setNegativeButton("直接发送", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    feedBack(appName);
                    feedBackTipsDialog.dismiss();
                }
            });
            builder.setView(view);
            feedBackTipsDialog = builder.create();
        }
        feedBackTipsDialog.show();
    }

    public void feedBack(String appName){
        try {
            // ACTION_SENDTO with a mailto URI targets mail apps only. If startActivity throws, for
            // example when no mail app is installed, the copy-address dialog is shown instead.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            //交给邮件应用处理
            intent.setData(Uri.parse("mailto:"+getString(R.string.mail_address)));
            // For appName Notes, the subject becomes 来自《Notes》.
            intent.putExtra(Intent.EXTRA_SUBJECT, "来自《"+appName+"》");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(intent);
        } catch (Exception e) {
            showCopyDialog();
        }
    }

    public void showCopyDialog(){
        // Cached after first use. The positive button copies the feedback address to the
        // clipboard, for when no mail app can take the message.
        if(copyDialog==null){
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(BaseActivity.this,R.style.MyDialogTheme);
            View view = LayoutInflater.from(BaseActivity.this).inflate(R.layout.copy_dialog, null);

            builder.setPositiveButton("点击复制邮箱地址", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    String s=getString(R.string.mail_address);
                    Util.copy2Clipboard(BaseActivity.this,s);
                    copyDialog.dismiss();
                }
            });

            builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    copyDialog.dismiss();
                }
            });

            builder.setView(view);
            copyDialog = builder.create();
        }
        copyDialog.show();
    }

    public void exit(){

        if(exitDialog==null){
            // Uses the AppCompat AlertDialog with the default theme. Confirming finishes this
            // activity; cancelling only closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view= LayoutInflater.from(BaseActivity.this).inflate(R.layout.exit_dialog, null);
            builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setView(view);
            exitDialog = builder.create();
        }
        exitDialog.show();
    }

    /**
     * 检测重大的存储权限
     */
    public boolean checkSTORAGEPermission(final OnPermissionCallback permissionCallback, String tips) {
        // Returns true at once when all-files access is already granted, and no callback runs.
        // Otherwise it returns false right away and the result comes later through
        // permissionCallback. Cancelling reports onDenied with an empty list and never set to
        // false; confirming starts the XXPermissions request with the same callback.
        if (!XXPermissions.isGranted(BaseActivity.this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ShowDialogTips(tips, "取消", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (permissionCallback != null) {
                                permissionCallback.onDenied(new ArrayList<>(), false);
                            }
                            dialogInterface.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            XXPermissions.with(BaseActivity.this)
                                    .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                                    .request(permissionCallback);

                        }
                    });
            return false;
        } else {
            return true;
        }
    }

    /**
     * Whether the system shows an on-screen navigation bar.
     */
    public boolean hasNavigationBar() {
        // getIdentifier returns 0 when the system resource does not exist, so a missing flag
        // counts as no navigation bar.
        int id = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && getResources().getBoolean(id);
    }

    public int getNavigationBarHeight() {
        int id = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // Reads the platform's configured navigation bar height in pixels, whether or not the bar
        // is showing, or 0 when the resource is missing.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public void toast(String str){
        Toast.makeText(this,str,Toast.LENGTH_LONG).show();
    }

    /**
     * Takes a View so a layout's android:onClick attribute can bind to it; it just runs the normal
     * back handling.
     */
    public void onBackPressed(View v){
        onBackPressed();
    }
}
