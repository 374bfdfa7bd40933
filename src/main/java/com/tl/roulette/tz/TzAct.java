/*
 * Runs a screen with six dice image slots and a shaker image. A stored count decides how many
 * slots are visible. Each shake plays a sound, picks a new random set of visible slots with random
 * face images, and wiggles the shaker for two seconds. While the shake runs, isShaking blocks both
 * dragging and further shakes. A settings dialog, built on first open, lets the user pick a count
 * of 1 to 6, which is saved as JSON and applied through a shake.
 */
package com.tl.roulette.tz;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.cc.common.util.GameSoundPool;
import com.google.gson.Gson;
import com.tl.roulette.R;
import com.tl.roulette.activity.BaseUpActivity;
import com.tl.roulette.utils.AnimationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class TzAct extends BaseUpActivity {


    private static final String TAG = "TzAct";

    public static String TZ_COUNT_SHAREPRE = "tz_count";

    /**
     * Count used when no setting has been saved yet.
     */
    public static int TZ_COUNT_SHAREPRE_DEFAULT = 5;


    /**
     * Serves both as the number of dice slots passed to getRandomSamples and as the face range:
     * nextInt(6) plus TZ_COUNT_SHAREPRE_MIN gives faces 1 to 6.
     */
    public static int TZ_COUNT_SHAREPRE_MAX = 6;

    public static int TZ_COUNT_SHAREPRE_MIN = 1;


    private Button tv_shark;


    private ImageView tz_sg;

    private ImageView setting;

    /**
     * Preferences key under which currentTzSetting is kept as a JSON string.
     */
    private String TZ_SETTING_PRE_KEY = "tz_setting_pre_key";


    /**
     * //筛子
     */
    private ImageView tz0;
    private ImageView tz1;
    private ImageView tz2;
    private ImageView tz3;
    private ImageView tz4;
    private ImageView tz5;


    private AlertDialog settingDialog;

    private CardView click_tb_0;
    private CardView click_tb_1;
    private CardView click_tb_2;
    private CardView click_tb_3;
    private CardView click_tb_4;
    private CardView click_tb_5;

    /**
     * Filled only the first time the settings dialog is built; until then its size is 0, so
     * highlightCard returns early.
     */
    private ArrayList<CardView> clickCardViews = new ArrayList<>();

    /**
     * Slot order here matches the indices returned by getRandomSamples, so index 0 is tz0, index 5
     * is tz5.
     */
    private ArrayList<ImageView> tzList = new ArrayList<>();

    /**
     * True from the start of shake until its animation ends; while set, new shakes are ignored and
     * the shaker's touch listener declines events.
     */
    public boolean isShaking = false;

    private boolean isActivityLife = false;

    private Gson gson = new Gson();

    private TzSetting currentTzSetting;

    private float moveY = 0;


    private float down_y = 0;


    /**
     * Count picked in the dialog (card position plus one), or -1 when nothing has been picked
     * since the dialog opened; saveSetting keeps the current count on -1.
     */
    private int pickedCount = -1;


    /**
     * Each card listener passes its fixed position 0 to 5; the dice count it stands for is that
     * position plus one.
     */
    private View.OnClickListener cardClick0 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            highlightCard(0);
        }
    };

    private View.OnClickListener cardClick1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            highlightCard(1);
        }
    };

    private View.OnClickListener cardClick2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            highlightCard(2);
        }
    };

    private View.OnClickListener cardClick3 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            highlightCard(3);
        }
    };

    private View.OnClickListener cardClick4 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            highlightCard(4);
        }
    };

    private View.OnClickListener cardClick5 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            highlightCard(5);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tz);
        getSupportActionBar().hide();


        tv_shark = findViewById(R.id.tv_shark);
        tz_sg = findViewById(R.id.tz_sg);
        setting = findViewById(R.id.setting);
        tz0 = findViewById(R.id.tz0);
        tz1 = findViewById(R.id.tz1);
        tz2 = findViewById(R.id.tz2);
        tz3 = findViewById(R.id.tz3);
        tz4 = findViewById(R.id.tz4);
        tz5 = findViewById(R.id.tz5);


        tzList.add(tz0);
        tzList.add(tz1);
        tzList.add(tz2);
        tzList.add(tz3);
        tzList.add(tz4);
        tzList.add(tz5);

        mGameSoundPool = new GameSoundPool(this);
        mGameSoundPool.loadSfx(R.raw.shark, R.id.raw_sound_tz_shark);

        // A missing or empty JSON falls back to the default count; a stored count outside 1 to 6
        // makes getRandomSamples return null, which leaves every slot invisible.
        String settingJson = getmShareP().get(TZ_SETTING_PRE_KEY);
        if (TextUtils.isEmpty(settingJson)) {
            currentTzSetting = new TzSetting();
            currentTzSetting.tzCount = TZ_COUNT_SHAREPRE_DEFAULT;
        } else {
            currentTzSetting = gson.fromJson(settingJson, TzSetting.class);
        }
        // Draws an initial random layout before any shake.
        initTzView(currentTzSetting.tzCount);

        tz_sg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isShaking) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Subtracting lastMoveY lets a new drag continue from where the previous
                        // one left the shaker instead of snapping back.
                        downY = event.getRawY() - lastMoveY;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        moveY = event.getRawY();
                        // Net vertical offset since the drag start; negative means the finger
                        // moved up.
                        float delYAll = moveY - downY;
                        lastMoveY = delYAll;
                        // Upward drags follow the finger and downward offsets are clamped to 0;
                        // once the offset passes 100 downward, the stored offset is reset to 0, so
                        // the next touch starts afresh.
                        if (lastMoveY <= 100) {
                            tz_sg.setTranslationX(0);
                            tz_sg.setTranslationY(delYAll > 0 ? 0 : delYAll);
                        } else {
                            lastMoveY = 0;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        rawY = event.getRawY();
                        return true;
                    default:
                        return false;
                }
                return true;
            }
        });

        tv_shark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shake();
            }
        });


        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtils.scaleAni(setting);
                settingDialog();
            }
        });


        findViewById(R.id.iv_topbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    /**
     * 初始化筛子
     *
     * @param tzCount
     */
    private void initTzView(int tzCount) {
        // Picks tzCount distinct slots out of six; e.g. tzCount 4 might give {0,2,3,5}, making tz1
        // and tz4 invisible.
        Random random = new Random();
        HashMap<Integer, Boolean> tzCacheMap = new HashMap<>();
        int[] randInt = getRandomSamples(TZ_COUNT_SHAREPRE_MAX, tzCount);


        if (null != randInt) {
            for (int index : randInt) {
                tzCacheMap.put(index, true);
            }
        }


        Resources mResources = getResources();

        String pkgName = getApplication().getPackageName();

        for (int i = 0; i < tzList.size(); i++) {
            if (tzCacheMap.containsKey(i)) {
                ImageView nowTzV = tzList.get(i);
                nowTzV.setVisibility(View.VISIBLE);
                TzObj tzObj = new TzObj();
                // Each face value is 1 to 6 and isR is a coin flip; TzObj.toString turns them into
                // a drawable name such as tz_r_3_5, looked up at runtime.
                tzObj.index0 = random.nextInt(TZ_COUNT_SHAREPRE_MAX) + TZ_COUNT_SHAREPRE_MIN;
                tzObj.index1 = random.nextInt(TZ_COUNT_SHAREPRE_MAX) + TZ_COUNT_SHAREPRE_MIN;
                tzObj.isR = random.nextInt(2) > 0;
                int drawableId = mResources.getIdentifier(tzObj.toString(), "drawable", pkgName);
                // A name with no matching drawable yields id 0, in which case the view keeps the
                // image it showed before.
                if (drawableId != 0) {
                    nowTzV.setImageResource(drawableId);
                }
            } else {
                tzList.get(i).setVisibility(View.INVISIBLE);
            }
        }


    }

    private float rawY = 0;

    private float lastMoveY = 0;

    private float downY = 0;

    public void shake() {
        // Ignored while a shake runs, so the shake that saveSetting calls during one stores the
        // new count without redrawing until the next shake.
        if (!isShaking) {
            isShaking = true;

            // Puts a dragged shaker back at rest and clears the drag offset so the next drag
            // starts from zero.
            tz_sg.setTranslationX(0);
            tz_sg.setTranslationY(0);
            rawY = 0;
            lastMoveY = 0;
            mGameSoundPool.play(R.id.raw_sound_tz_shark, 0);
            initTzView(currentTzSetting.tzCount);
            // Eighteen keyframes swing the shaker 60 pixels left and right over 2000 ms, ending
            // back at 0.
            ObjectAnimator shakeAnim = ObjectAnimator.ofFloat(tz_sg, "translationX",
                    0, 60, -60, 60, -60, 60, -60, 60, -60, 60, -60, 60, -60, 60, -60, 60, -60, 0);
            shakeAnim.setDuration(2000);
            shakeAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Clearing the flag here rather than after start keeps touches and shakes
                    // blocked for the whole animation.
                    isShaking = false;
                }
            });
            shakeAnim.start();
        }
    }


    public void settingDialog() {
        // The dialog and its six cards are created once and reused on later openings; only the
        // highlight and pickedCount are refreshed each time.
        if (null == settingDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            settingDialog = builder.create();
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialog = inflater.inflate(R.layout.tz_setting_dialog, null);
            //设置dialog标题
            settingDialog.setTitle("设置");
            //加载自定义的dialog界面
            settingDialog.setView(dialog);
            //允许取消dialog
            settingDialog.setCancelable(true);
            click_tb_0 = dialog.findViewById(R.id.click_tb_0);
            click_tb_1 = dialog.findViewById(R.id.click_tb_1);
            click_tb_2 = dialog.findViewById(R.id.click_tb_2);
            click_tb_3 = dialog.findViewById(R.id.click_tb_3);
            click_tb_4 = dialog.findViewById(R.id.click_tb_4);
            click_tb_5 = dialog.findViewById(R.id.click_tb_5);
            click_tb_0.setOnClickListener(cardClick0);
            click_tb_1.setOnClickListener(cardClick1);
            click_tb_2.setOnClickListener(cardClick2);
            click_tb_3.setOnClickListener(cardClick3);
            click_tb_4.setOnClickListener(cardClick4);
            click_tb_5.setOnClickListener(cardClick5);
            clickCardViews.add(click_tb_0);
            clickCardViews.add(click_tb_1);
            clickCardViews.add(click_tb_2);
            clickCardViews.add(click_tb_3);
            clickCardViews.add(click_tb_4);
            clickCardViews.add(click_tb_5);
            Button close = dialog.findViewById(R.id.close);
            Button save = dialog.findViewById(R.id.save);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSetting();
                    pickedCount = -1;
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settingDialog.dismiss();
                    pickedCount = -1;
                }
            });
        }

        // Card tzCount - 1 is shown black as the current choice and the rest gray; e.g. count 5
        // highlights card 4.
        for (int i = 0; i < clickCardViews.size(); i++) {
            CardView card = clickCardViews.get(i);
            if (((currentTzSetting.tzCount - 1) == i)) {
                card.setCardBackgroundColor(getResources().getColor(R.color.black));
            } else {
                card.setCardBackgroundColor(getResources().getColor(R.color.gray));
            }
        }

        // Resetting here means pressing save without tapping a card keeps the current count.
        pickedCount = -1;
        settingDialog.show();
    }


    private void saveSetting() {

        // Only an explicit card pick changes the count; the whole setting is then persisted and
        // applied through shake.
        if (pickedCount != -1) {
            currentTzSetting.tzCount = pickedCount;
        }

        String jsonConfig = gson.toJson(currentTzSetting);
        getmShareP().putString(TZ_SETTING_PRE_KEY, jsonConfig);
        settingDialog.dismiss();
        shake();

    }


    /**
     * Returns m distinct values from 0 to n - 1 in ascending order, or null when n or m is below 1
     * or m exceeds n.
     */
    private int[] getRandomSamples(int n, int m) {
        if (n < 1 || m < 1) {
            return null;
        }
        if (n < m) {
            return null;
        }
        if (n == m) {
            int[] ints = new int[m];
            for (int i = 0; i < n; i++) {
                ints[i] = i;
            }
            return ints;
        }

        boolean[] isChosenFlag = new boolean[n];

        for (int i = 0; i < n; i++) {
            isChosenFlag[i] = false;
        }

        Random random = new Random();

        // Marks whichever side is smaller, the chosen values or the left-out ones, so the
        // rejection loop below needs fewer draws; e.g. n 6, m 5 marks just one value.
        int minGen = Math.min(m, n - m);

        // Redraws on repeat hits until minGen distinct indices are marked.
        for (int generateSampleCount = 0; generateSampleCount < minGen; ) {
            int index = random.nextInt(n);
            if (!isChosenFlag[index]) {
                generateSampleCount++;
                isChosenFlag[index] = true;
            }
        }

        int[] ints = new int[m];

        // When the marks are the sample they are collected; otherwise the unmarked values are,
        // e.g. marking 3 for n 6, m 5 gives {0,1,2,4,5}.
        if (minGen == m) {
            int index = 0;
            for (int i = 0; i < n; i++) {
                if (isChosenFlag[i]) {
                    ints[index] = i;
                    index++;
                }
            }
        } else {
            int index = 0;
            for (int i = 0; i < n; i++) {
                if (!isChosenFlag[i]) {
                    ints[index] = i;
                    index++;
                }
            }
        }
        return ints;
    }


    private void highlightCard(int index) {
        // Position of the card matching the current saved count; with count 6 it is 5.
        int currentIndex = (currentTzSetting.tzCount - 1);

        if (index >= clickCardViews.size() || currentIndex >= clickCardViews.size()) {
            return;
        }

        for (int i = 0; i < clickCardViews.size(); i++) {
            CardView card = clickCardViews.get(i);
            if (index == i) {
                card.setCardBackgroundColor(getResources().getColor(R.color.black));
            } else {
                card.setCardBackgroundColor(getResources().getColor(R.color.gray));
            }
        }

        // Turns the card position into a count, e.g. card 2 picks 3 dice; the count takes effect
        // only when save is pressed.
        pickedCount = index + 1;
    }
}
