/*
 * Runs the app's main screen: a three-page ViewPager kept in step with a three-tab bottom
 * navigation bar, and an exit dialog shown on back. onCreate fills the shared fragments list
 * before the adapter reads it. A tab tap moves the pager through onTabSelected, and a swipe moves
 * the tab back through PageChangeListener. A rating prompt is posted on TaskExecutor's handler ten
 * seconds after creation, and resume and pause are reported to MobclickAgent. onExitPrepare,
 * onActivityDestroy, showHelperDialog and eventTouch are empty public hooks that a subclass can
 * override.
 */
package com.tl.roulette;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.cc.common.help.BaseHelperManager;
import com.cc.common.help.HelperManager;
import com.cc.common.ui.BaseActivity;
import com.cc.common.util.RateUtils;
import com.cc.common.util.TaskExecutor;
import com.tl.roulette.fragment.Fragment1;
import com.tl.roulette.fragment.Fragment2;
import com.tl.roulette.fragment.fragment4;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BaseMainlaunchActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener
{
    public Fragment1 wheelFragment;//转盘
    public Fragment2 toolsFragment;//工具
    public fragment4 settingsFragment;//设置
    public BottomNavigationBar bottomNavBar;
    public ViewPager viewPager;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.ac_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 屏幕竖直

        DecimalFormat df1 = new DecimalFormat("#,##0");
        DecimalFormat df2 = new DecimalFormat("#,##0.0");
        DecimalFormat df3 = new DecimalFormat("#,##0.00");
        DecimalFormat df4 = new DecimalFormat("#,##0.0000000");

        int screenWidth = 0;
        int screenHeight = 0;
        Resources resources = this.getResources();
        DisplayMetrics dm = new DisplayMetrics();
        // On API 30 and above the size comes from the window bounds, with the left system-bar
        // inset taken off the width; older versions read the display metrics instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            // 获取屏幕窗口的Insets类型
            Insets insets = windowMetrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            screenWidth = windowMetrics.getBounds().width() - insets.left;
            screenHeight = windowMetrics.getBounds().height();
        } else {
            // 屏幕宽度（像素）
            dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }

        viewPager = findViewById(R.id.viewPager);
        bottomNavBar = findViewById(R.id.bottom_navigation_bar);
        // Tab order must match the order fragments are added below, because onTabSelected passes
        // the tab index straight to the pager as a page index.
        bottomNavBar
                .addItem(new BottomNavigationItem(R.drawable.main_home_on, "转盘"))
                .addItem(new BottomNavigationItem(R.drawable.main_study_on, "工具"))
                .addItem(new BottomNavigationItem(R.drawable.main_plaza_on, "设置"))
                .setActiveColor(R.color.black)
                .setFirstSelectedPosition(0)
                .initialise();

        bottomNavBar.setTabSelectedListener(this);

        wheelFragment = new Fragment1();
        toolsFragment = new Fragment2();
        settingsFragment = new fragment4();

        // The adapter reads this list on demand, so it has to be filled before setAdapter. The
        // pages are index 0 wheel, 1 tools and 2 settings.
        fragments.add(wheelFragment);
        fragments.add(toolsFragment);
        fragments.add(settingsFragment);

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page attached once it is created, so swiping
        // never destroys a page's fragment.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);

        // Together with onTabSelected this gives two-way sync: a swipe selects the tab, and a tap
        // sets the page.
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        // exit confirmation dialog
        if (exitDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(2131492927, null);
            dialogView = view.findViewById(2131296359);
            // The positive button finishes the activity through ExitClickListener. The negative
            // button does nothing more than the dialog's default dismissal.
            builder.setPositiveButton("退出", new ExitClickListener(this));
            builder.setNegativeButton("取消", new CancelClickListener());
            builder.setView(view);
            exitDialog = builder.create();
        }

        // getInstance(this) is called with its result ignored, before the singleton from
        // BaseHelperManager.getInstance() is read.
        HelperManager.getInstance(this);
        if (BaseHelperManager.getInstance().helperEnabled)
            showHelperDialog();
        RateUtils rateUtils = new RateUtils(this);
        RateTask rateTask = new RateTask(rateUtils);
        // init() runs before the handler field is used on the next line.
        TaskExecutor.init();
        // The rating prompt runs 10000 ms, that is 10 s, after onCreate.
        TaskExecutor.handler.postDelayed(rateTask, 10000L/* 要延迟的时间就是这里（单位毫秒） */);

        // When a navigation bar is present, the bottom bar gets a bottom margin of
        // getNavigationBarHeight(). The cast requires the bar's layout params to be LinearLayout
        // params.
        if (hasNavigationBar()) {
            ViewGroup.MarginLayoutParams vgPar =
                    (LinearLayout.LayoutParams) bottomNavBar.getLayoutParams();
            vgPar.setMargins(0, 0, 0, getNavigationBarHeight());
            bottomNavBar.setLayoutParams(vgPar);
            // A null outline provider gives the bar no outline, so it casts no elevation shadow.
            bottomNavBar.setOutlineProvider(null);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.setting, menu);
        return true;
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // The subclass hook runs after the framework teardown.
        onActivityDestroy();
    }

    public AlertDialog exitDialog;

    @Override
    public final void onBackPressed()
    {
        // Back never finishes the activity directly. onExitPrepare runs first, and then the
        // activity can only be left through the dialog's positive button.
        onExitPrepare();
        exitDialog.show();
    }

    public ViewGroup dialogView;

    public void onExitPrepare()
    {
    }

    public void onActivityDestroy()
    {
    }

    public void showHelperDialog()
    {
    }

    /**
     * List shared with the adapter.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public void eventTouch(View view)
    {

    }

    /**
     * Serves the pre-built fragments from the shared list instead of creating new ones.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter
    {
        public MyPagerAdapter(FragmentManager fm)
        {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public final Fragment getItem(int pos)
        {
            // pos must be 0 to 2 here; any other value throws IndexOutOfBoundsException from the
            // list.
            return fragments.get(pos);
        }

        @Override
        public final int getCount()
        {
            return fragments.size();
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // This pairs with MobclickAgent.onPause below, so each visible period of the screen is
        // reported.
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onTabSelected(int position)
    {
        // The tab position is used unchanged as the page index.
        viewPager.setCurrentItem(position);
    }

    @Override
    public final void onTabUnselected(int position)
    {
    }

    @Override
    public final void onTabReselected(int position)
    {
    }
}
