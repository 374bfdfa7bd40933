/*
 * Runs a dice screen: six die image slots, of which tzCount are shown with random faces. onCreate
 * reads a TzSetting from shared preferences as JSON, with a default of 5 dice, rolls once, and
 * wires the shake button, the drag on the main dice and the settings button. shake() plays the
 * roll sound, rerolls and runs a two-second horizontal shake, and the shaking flag blocks both new
 * shakes and drags until the animation ends. The settings dialog is built once, on first open.
 * Card i picks i+1 dice, and confirming saves the setting as JSON and shakes again. The sound
 * manager is rebuilt in each onResume and stopped in onDestroy.
 */
package com.tl.roulette.tz;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.cc.common.SharePrefInstance;
import com.cc.common.help.HelperManager;
import com.cc.common.util.SharedPreferencesUtil;
import com.cc.common.util.SoundManager;
import com.google.gson.Gson;
import com.tl.roulette.R;
import com.tl.roulette.activity.BaseUpActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class BaseTzAct extends BaseUpActivity {
    /**
     * Created on the first settings click and reused afterwards, so its views and listeners are
     * wired only once.
     */
    public AlertDialog settingsDialog;
    /**
     * Key under which the TzSetting JSON is stored and read back in onCreate.
     */
    public final String prefKey = "tz_setting_pre_key";
    /**
     * tzCount is the number of visible dice; onCreate always sets this, loaded or defaulted,
     * before anything reads it.
     */
    public TzSetting setting;

    /**
     * Empty until the settings dialog is first built; index i is the card that stands for i+1
     * dice.
     */
    public final ArrayList<CardView> optionCards = new ArrayList<>();
    /**
     * Index is the die slot number that getRandomIndices returns; the order comes from the adds in
     * onCreate.
     */
    public final ArrayList<ImageView> diceViews = new ArrayList<>();

    /**
     * dragOffset is the main dice's current vertical drag offset; shake() resets it to 0.
     */
    public float touchY, touchStartY, dragOffset;

    public ImageView mainDiceView;
    public ImageView diceImage0, diceImage1, diceImage2, diceImage3, diceImage4, diceImage5;

    public Button shakeButton;
    public ImageView settingsButton;
    /**
     * True from the start of shake() until its animation ends; while set, shake() returns early
     * and touches on the main dice are ignored.
     */
    public boolean shaking = false;
    public final Gson gson = new Gson();

    public CardView optionCard0, optionCard1, optionCard2, optionCard3, optionCard4, optionCard5;

    /**
     * -1 means no card was clicked since the dialog was opened or closed; otherwise it holds the
     * pending dice count.
     */
    public int selectedDiceCount = -1;

    /**
     * Each of the six listeners passes its own fixed card index to highlightOption.
     */
    public final View.OnClickListener onOption0Click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            highlightOption(0);
        }
    };

    public final View.OnClickListener onOption1Click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            highlightOption(1);
        }
    };

    public final View.OnClickListener onOption2Click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            highlightOption(2);
        }
    };

    public final View.OnClickListener onOption3Click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            highlightOption(3);
        }
    };

    public final View.OnClickListener onOption4Click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            highlightOption(4);
        }
    };

    public final View.OnClickListener onOption5Click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            highlightOption(5);
        }
    };

    public void shake() {
        if (shaking) return;
        shaking = true;
        // The shake starts from the rest position, and the drag offset is cleared so the next
        // touch-down measures from zero.
        mainDiceView.setTranslationX(0);
        mainDiceView.setTranslationY(0);
        dragOffset = 0;
        soundManager.playSound(R.raw.roll);
        // The dice are rerolled before the animation starts, so the new faces are already showing
        // while the view shakes.
        randomizeDice(setting.tzCount);
        // Eighteen keyframes swinging ±60 px over 2000 ms; the last keyframe is 0, so the view
        // ends where it started.
        ObjectAnimator shakeAnim = ObjectAnimator.ofFloat(mainDiceView, "translationX",
                0, 60, -60, 60, -60, 60, -60, 60, -60, 60, -60, 60, -60, 60, -60, 60, -60, 0);
        shakeAnim.setDuration(2000);
        shakeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clearing the flag here is what re-enables shake() and dragging.
                shaking = false;
            }
        });
        shakeAnim.start();
    }

    /**
     * cardIndex is 0-based. A card index i stands for i+1 dice, so clicking card 2
     * stores 3 in selectedDiceCount. That value is applied only when the dialog is confirmed.
     */
    public void highlightOption(int cardIndex) {
        int destDiceCount = cardIndex + 1;

        // The click only counts when both the clicked index and the index of the saved count
        // (tzCount - 1) fall inside optionCards; with six cards and tzCount 5, destIdx is 4, so
        // any card 0 to 5 is accepted.
        int destDiceNum = setting.tzCount;
        int destIdx = destDiceNum - 1;

        //最大值
        if(cardIndex < optionCards.size() && destIdx < optionCards.size()) {
            for (int i = 0; i < optionCards.size(); i++) {
                CardView cardView = optionCards.get(i);
                // Exactly one card, the clicked one, gets the selected color; all the others get
                // the dialog background.
                if (cardIndex == i) {
                    cardView.setCardBackgroundColor(getResources().getColor(R.color.app_bg_selected));
                } else {
                    cardView.setCardBackgroundColor(getResources().getColor(R.color.dlg_bg_layout));
                }
            }
            selectedDiceCount = destDiceCount;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tz_bkg_lay);
        getSupportActionBar().hide();
        shakeButton = findViewById(R.id.shake_btn);
        mainDiceView = findViewById(R.id.img_main_dice);
        settingsButton = findViewById(R.id.settings_btn);
        diceImage0 = findViewById(R.id.img_dice_0);
        diceImage1 = findViewById(R.id.img_dice_1);
        diceImage2 = findViewById(R.id.img_dice_2);
        diceImage3 = findViewById(R.id.img_dice_3);
        diceImage4 = findViewById(R.id.img_dice_4);
        diceImage5 = findViewById(R.id.img_dice_5);
        // This add order fixes slot i to img_dice_i, which is how randomizeDice maps indices to
        // images.
        diceViews.add(diceImage0);
        diceViews.add(diceImage1);
        diceViews.add(diceImage2);
        diceViews.add(diceImage3);
        diceViews.add(diceImage4);
        diceViews.add(diceImage5);
        SharedPreferencesUtil sharedPreferencesUtil = SharePrefInstance.getInstance(BaseTzAct.this).prefsUtil;

        SharedPreferences sharedPreferences = sharedPreferencesUtil.sharedPreferences;
        String json = "";
        // Without preferences json stays empty, and the default setting is used.
        if (sharedPreferences != null) {
            json = sharedPreferences.getString(prefKey, "");
        }
        // A missing or empty stored value gives a fresh setting with 5 dice.
        if(TextUtils.isEmpty(json)) {
            setting = new TzSetting();
            setting.tzCount = 5;
        } else {
            setting = gson.fromJson(json, TzSetting.class);
        }
        // Initial roll, so the screen opens with tzCount dice already showing.
        randomizeDice(setting.tzCount);

        mainDiceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false while shaking leaves the touch unconsumed, so no drag can fight
                // the shake animation.
                if (shaking) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The current offset is subtracted so a new drag continues from where the
                        // view rests: an offset of -40 with the finger at 500 gives a start of
                        // 540.
                        touchStartY = event.getRawY() - dragOffset;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        touchY = event.getRawY();
                        // Only upward drags move the view; downward offsets are clamped to a
                        // translation of 0. From a start of 540, a finger at 480 gives -60 and a
                        // translation of -60; at 560 it gives 20 and a translation of 0; at 700 it
                        // gives 160, which is over 100, so dragOffset resets to 0 and the view is
                        // not moved.
                        dragOffset = touchY - touchStartY;
                        if(dragOffset <= 100) {
                            mainDiceView.setTranslationX(0);
                            mainDiceView.setTranslationY(dragOffset > 0 ? 0 : dragOffset);
                        } else {
                            dragOffset = 0;
                        }
                        return true;
                    // Lift is consumed with no further action; the view keeps its last
                    // translation.
                    case MotionEvent.ACTION_UP:
                        event.getRawY();
                        return true;
                    default:
                        return false;
                }
            }
        });

        shakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shake();
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float x = 0.5f;
                float y = 0.5f;
                // Press feedback: the button scales from 75% to full size about its center over
                // 100 ms, and fillAfter keeps the end state.
                Animation anim = new ScaleAnimation(
                        0.75f, 1f, 0.75f, 1f,
                        Animation.RELATIVE_TO_SELF, x, Animation.RELATIVE_TO_SELF, y
                );
                anim.setDuration(100);
                anim.setFillAfter(true);
                settingsButton.startAnimation(anim);

                // Building only when null keeps optionCards at exactly six entries and stops
                // listeners from being added again on later opens.
                if (settingsDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseTzAct.this);
                    settingsDialog = builder.create();

                    LayoutInflater inflater = LayoutInflater.from(BaseTzAct.this);
                    View dialogView = inflater.inflate(R.layout.dialog_bkg_settings, null);

                    settingsDialog.setTitle("设置");
                    settingsDialog.setView(dialogView);
                    settingsDialog.setCancelable(true);

                    optionCard0 = dialogView.findViewById(R.id.option_card_0);
                    optionCard1 = dialogView.findViewById(R.id.option_card_1);
                    optionCard2 = dialogView.findViewById(R.id.option_card_2);
                    optionCard3 = dialogView.findViewById(R.id.option_card_3);
                    optionCard4 = dialogView.findViewById(R.id.option_card_4);
                    optionCard5 = dialogView.findViewById(R.id.option_card_5);
                    optionCard0.setOnClickListener(onOption0Click);
                    optionCard1.setOnClickListener(onOption1Click);
                    optionCard2.setOnClickListener(onOption2Click);
                    optionCard3.setOnClickListener(onOption3Click);
                    optionCard4.setOnClickListener(onOption4Click);
                    optionCard5.setOnClickListener(onOption5Click);
                    optionCards.add(optionCard0);
                    optionCards.add(optionCard1);
                    optionCards.add(optionCard2);
                    optionCards.add(optionCard3);
                    optionCards.add(optionCard4);
                    optionCards.add(optionCard5);

                    Button cancelButton = dialogView.findViewById(R.id.btn_dialog_cancel);
                    Button confirmButton = dialogView.findViewById(R.id.btn_dialog_confirm);
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without a card click the saved count stays as it is, but the setting
                            // is still written and a shake still runs.
                            if (selectedDiceCount != -1) {
                                setting.tzCount = selectedDiceCount;
                            }
                            // Persisted as JSON under prefKey, which onCreate reads back on the
                            // next launch.
                            String json = gson.toJson(setting);
                            SharedPreferencesUtil sharedPreferencesUtil = SharePrefInstance.getInstance(BaseTzAct.this).prefsUtil;
                            sharedPreferencesUtil.putString(prefKey, json);
                            settingsDialog.dismiss();
                            // shake() rerolls with the new tzCount; if a shake is already running
                            // it returns early, so the new count only shows on the next shake.
                            shake();
                            selectedDiceCount = -1;
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            settingsDialog.dismiss();
                            selectedDiceCount = -1;
                        }
                    });
                }

                // Each open re-highlights the card for the saved count, which drops any
                // unconfirmed highlight; tzCount 3, for example, highlights card 2.
                for (int i = 0; i < optionCards.size(); i++) {
                    CardView cardView = optionCards.get(i);
                    int destDiceNum = setting.tzCount;
                    int destIdx = destDiceNum - 1;
                    if(destIdx == i) {
                        cardView.setCardBackgroundColor(getResources().getColor(R.color.app_bg_selected));
                    } else {
                        cardView.setCardBackgroundColor(getResources().getColor(R.color.dlg_bg_layout));
                    }
                }
                // Cleared on every open, so a stale click from an earlier dismissal cannot be
                // applied by a later confirm.
                selectedDiceCount = -1;
                settingsDialog.show();
            }
        });
        findViewById(R.id.btn_setting_tab_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if(hasNavigationBar()) {
            ViewGroup contentView = findViewById(R.id.corv_content);
            if (contentView != null) {
                // Bottom padding equal to the navigation bar height.
                contentView.setPadding(0, 0, 0, getNavigationBarHeight());
            }
        }
        // Subclass hook, called after every view and listener above is set up.
        onViewsCreated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is only created in onResume, so it may not exist yet.
        if (soundManager != null) {
            soundManager.requestStop();
        }
        onViewsDestroyed();
    }

    public void onViewsCreated() {

    }

    public void onViewsDestroyed() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A new SoundManager is created on every resume, after the previous one is stopped, and
        // the roll sound is loaded again each time.
        if (soundManager != null) {
            // The previous manager is stopped before it is replaced, so only one manager is
            // running at a time.
            soundManager.requestStop();
        }
        soundManager = new SoundManager(this);
        soundManager.start();
        soundManager.loadSound(R.raw.roll);
        HelperManager.getInstance(this).showCp(this, true, false);
    }

    /**
     * Slots returned by getRandomIndices are shown, and all other slots become INVISIBLE and keep
     * their space. Each shown die gets two points from 1 to 6 and a random reverse flag. The
     * drawable named by TzObj.toString() is then looked up, and an id of 0 means no drawable has
     * that name, so the image is left unchanged.
     */
    public void randomizeDice(int diceNum) {
        Random random = new Random();
        Map<Integer, Boolean> hasValMap = new HashMap<>();
        int[] indices = getRandomIndices(diceNum);
        // null means diceNum is outside 1 to 6, which leaves the map empty and hides every slot.
        if(indices != null) {
            for (int idx : indices) {
                hasValMap.put(idx, Boolean.TRUE);
            }
        }
        Resources resources = getResources();
        String packageName = getApplication().getPackageName();

        for (int i = 0; i < diceViews.size(); i++) {
            ImageView diceImageView = diceViews.get(i);
            if (!hasValMap.containsKey(i)) {
                diceImageView.setVisibility(View.INVISIBLE);
                continue;
            }
            diceImageView.setVisibility(View.VISIBLE);
            int firstPoint = random.nextInt(6) + 1;
            int secondPoint = random.nextInt(6) + 1;
            boolean reverse = random.nextInt(2) > 0;
            TzObj tzObj = new TzObj();
            tzObj.isR = false;
            tzObj.index0 = firstPoint;
            tzObj.index1 = secondPoint;
            tzObj.isR = reverse;
            String resourceName = tzObj.toString();
            int id = resources.getIdentifier(resourceName, "drawable", packageName);

            if (id != 0) {
                diceImageView.setImageResource(id);
            }
        }
    }

    /**
     * Returns n distinct slot numbers from 0 to 5 in ascending order, or null when n is outside 1
     * to 6.
     */
    private int[] getRandomIndices(int n) {
        if (n < 1 || n > 6) {
            return null;
        }

        // With all six slots wanted, the indices 0 to 5 are returned directly.
        if(6 == n) {
            int[] a = new int[n];
            for (int i = 0; i < n; i++) {
                a[i] = i;
            }
            return a;
        }

        boolean[] marked = new boolean[6];
        for (int i = 0; i < 6; i++) {
            marked[i] = false;
        }

        Random random = new Random();

        // Random marks go to the smaller group, min(n, 6 - n), which is at most 3 of 6, so the
        // rejection loop below ends quickly.
        int pickCount = Math.min(n, 6 - n);

        for (int i = 0; i < pickCount; ) {
            int index = random.nextInt(6);
            if (!marked[index]) {
                marked[index] = true;
                i++;
            }
        }

        int[] a = new int[n];

        // pickCount equals n when n is 3 or less, and the marked slots are returned. Otherwise the
        // unmarked ones are returned: for n = 4, two slots such as 1 and 4 are marked, giving {0,
        // 2, 3, 5}.
        if (pickCount == n) {
            int pos = 0;

            for (int i = 0; i < 6; i++) {
                if (marked[i]) {
                    a[pos++] = i;
                }
            }
        } else {
            int pos = 0;

            for (int i = 0; i < 6; i++) {
                if (!marked[i]) {
                    a[pos++] = i;
                }
            }
        }

        return a;
    }
}
