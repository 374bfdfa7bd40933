/*
 * Shows a pie of answers for one stored decision, made of a question, comma-joined answers and
 * comma-joined integer weights, and spins it to a weighted pick when tapped. onCreateView seeds
 * the database from bundled JSON assets when needed. It then loads the decision saved under
 * decide_id, using "1" when none is saved and the first row when that id is missing, and wires the
 * listener classes, which read and write this fragment's public fields. The result launcher and
 * update() both reload the current decision from the database and redraw the pie. onResume makes a
 * fresh SoundManager, and onPause cancels a running pie animation.
 */
package com.tl.roulette.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import com.cc.common.help.BaseHelperManager;
import com.cc.common.help.HelperManager;
import com.cc.common.util.SharedPreferencesUtil;
import com.cc.common.util.SoundManager;
import com.google.gson.Gson;
import com.tl.roulette.MyApp;
import com.tl.roulette.R;
import com.tl.roulette.random.weight.Option;
import com.tl.roulette.random.weight.WeightedRandom;
import com.tl.roulette.roulette2.DatabaseBean;
import com.tl.roulette.roulette2.GetJsonDataUtil;
import com.tl.roulette.roulette2.ObservableObject;
import com.tl.roulette.roulette2.PieView;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class BaseFragment1 extends BaseFragement implements Observer {
    /**
     * Static, so all instances share it. BaseFragment1SpinClickListener creates a new one on each
     * tap, BaseFragment1RotateListener.rotateStop shows it, and BaseFragment1CloseClickListener
     * dismisses whichever one is current.
     */
    public static AlertDialog resultDialog;
    /**
     * Database id of the decision on the pie, passed to getDecide whenever it is reloaded.
     */
    public String id;
    public String question;
    /**
     * Pie labels, made by splitting answer on commas. The spin listener passes an Option index to
     * pieView.rotate, so position i here pairs with the i-th weight entry.
     */
    public String[] options;
    /**
     * In onCreateView, only its emptiness is checked, to decide whether decides.json is seeded.
     */
    public List rows;
    /**
     * Set on every tap and cleared by rotateStop and onResume; while it is true, a tap does not
     * start another rotation.
     */
    public boolean spinning = false;
    /**
     * Tracks whether the fragment is in the foreground. rotateStop checks it so the result dialog
     * is not shown after onPause.
     */
    public boolean resumed = false;
    /**
     * Rebuilt by applyWeights from the weight string; the spin listener copies it into random
     * before each draw.
     */
    public final ArrayList<Option> optionList = new ArrayList<Option>();
    /**
     * Reused across spins; the spin listener clears its options and total on each tap before
     * refilling them.
     */
    public final WeightedRandom random;
    public SharedPreferencesUtil prefsUtil;

    /**
     * Creates the preferences helper from getActivity() on the first call and returns the same
     * instance afterwards.
     */
    public final SharedPreferencesUtil getPrefs() {
        if (prefsUtil == null) {
            prefsUtil = new SharedPreferencesUtil(getActivity());
        }
        return prefsUtil;
    }

    /**
     * Comma-joined answers and weights as stored in the database, such as "yes,no" with "1,1".
     */
    public String answer;
    public String weight;
    public RelativeLayout dialogLayout;
    public TextView questionView;
    public PieView pieView;
    public FrameLayout pieContainer;
    /**
     * Starts the weighted picker with an empty option list, a zero total and a SecureRandom
     * source; applyWeights and the spin listener fill it later.
     */
    public BaseFragment1() {
        random = new WeightedRandom();
        random.options = new ArrayList<>();
        random.total = 0;
        random.random = new SecureRandom();
    }

    /**
     * Empty hook, called at the end of onDestroy.
     */
    public void onPrepare() {
    }

    /**
     * Empty hook, called by the spin listener at the start of every tap, before the dialog is
     * built.
     */
    public void onSpinStart() {
    }

    /**
     * Parses a comma-separated weight string into optionList, one Option per entry, with the
     * entry's position as its index: "2,1,1" gives weights 2, 1 and 1 at indexes 0, 1 and 2. A
     * non-integer entry makes Integer.parseInt throw NumberFormatException after the list has
     * already been cleared.
     */
    public final void applyWeights(String str) {
        optionList.clear();
        String[] strs = str.split(",");
        for (int i = 0; i < strs.length; i++) {
            int value = Integer.parseInt(strs[i]);
            Option option = new Option();
            option.index = i;
            option.weight = value;
            optionList.add(option);
        }
    }

    public FrameLayout dialogContainer;
    /**
     * Mirrors the audio_open preference; rotating() plays the tick only while this is true.
     */
    public boolean audioOpen;
    public ImageView audioToggle;

    /**
     * Replaced on every onResume and stopped in onDestroy; rotating() uses it to play the tick
     * sound loaded there.
     */
    public SoundManager soundManager;


    /**
     * Registered in a field initializer because the Activity Result API needs registration before
     * the fragment starts. For resultCode -1, which is also the value when the extra is absent,
     * the decision whose id is in data_return becomes current and is saved under decide_id. For 2,
     * the current id is reloaded. Both paths reset the pie rotation to 0 before redrawing. Other
     * codes and non-OK results change nothing.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            int resultCode = data.getIntExtra("resultCode", -1);
            if (resultCode == -1) {
                String editId = data.getStringExtra("data_return");
                HashMap<String, String> hashMap = MyApp.instance.getDBManager().getDecide(editId);
                id = editId;
                getPrefs().putString("decide_id", editId);
                question = hashMap.get("question");
                answer = hashMap.get("answer");
                weight = hashMap.get("weight");
                applyWeights(weight);
                options = answer.split(",");
                questionView.setText(question);
                pieView.setRotation(0);
                pieView.setOptions(options);
                pieView.invalidate();
            } else if (resultCode == 2) {
                HashMap<String, String> hashMap = MyApp.instance.getDBManager().getDecide(id);
                question = hashMap.get("question");
                answer = hashMap.get("answer");
                weight = hashMap.get("weight");
                questionView.setText(question);

                pieView.setRotation(0);
                String[] tempOptions = answer.split(",");
                options = tempOptions;
                applyWeights(weight);
                pieView.setOptions(tempOptions);
                pieView.invalidate();
            }
        }
    });

    /**
     * Inflates the layout and wires the listeners, then seeds the database, loads the current
     * decision and sets the coupon entry's visibility.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_1, container, false);
        // Registers for update() while the view exists; onDestroyView removes it.
        ObservableObject.instance.addObserver(this);

        pieContainer = (FrameLayout) root.findViewById(R.id.pie);
        pieView = (PieView) root.findViewById(R.id.pieView);

        questionView = (TextView) root.findViewById(R.id.question);
        TextView edit = (TextView) root.findViewById(R.id.edit);
        TextView setting = (TextView) root.findViewById(R.id.setting);

        // Edit opens OptionActivity and setting opens DecideActivity; both go through
        // resultLauncher, so their returns arrive in its callback.
        edit.setOnClickListener(new BaseFragment1EditClickListener(this));
        setting.setOnClickListener(new BaseFragment1DecideListClickListener(this));

        // 圆盘转动监听事件.
        pieView.setListener(new BaseFragment1RotateListener(this));

        // 当转动圆盘时.
        pieContainer.setOnClickListener(new BaseFragment1SpinClickListener(this));
        audioToggle = (ImageView) root.findViewById(R.id.audio_toggle);
        SharedPreferences audioPrefs = getPrefs().sharedPreferences;
        // Sound is on unless audio_open was saved as false; a null SharedPreferences also counts
        // as on.
        this.audioOpen = audioPrefs != null ? audioPrefs.getBoolean("audio_open", true) : true;
        if (audioOpen) audioToggle.setImageResource(R.drawable.r_open);
        else audioToggle.setImageResource(R.drawable.r_close);
        audioToggle.setOnClickListener(new BaseFragment1AudioClickListener(this));

        // decides.json is seeded only when the table has no rows, and the first row is then made
        // current.
        rows = MyApp.instance.getDBManager().getAllDecides();
        String tempId = "";
        if (rows.isEmpty()) {
            String json = GetJsonDataUtil.getJson(getActivity(), "decides.json");
            List<DatabaseBean> listT = new Gson().fromJson(json, new BaseFragment1DecidesTypeToken().getType());
            for (DatabaseBean databaseBean : listT) {
                // The answers are stored comma-joined: ["a", "b"] gives "a,b".
                String answerFile = TextUtils.join(",", databaseBean.getAnswer());
                String[] answers = answerFile.split(",");
                // every option starts with weight 1
                String weightMake = "";
                // For three answers this builds "1,1,1". Counting pieces of the joined string
                // instead of getAnswer() keeps the count equal to answer.split(",") even if an
                // answer contains a comma.
                for (int i = 0; i < answers.length; i++) {
                    if (i == 0) {
                        weightMake = "1";
                    } else {
                        weightMake = weightMake + ",1";
                    }
                }
                MyApp.instance.getDBManager().addDecide(databaseBean.getQuestion(), answerFile, weightMake);
            }
            // Reads the rows back to learn the id that the database gave the first inserted row.
            ArrayList list = MyApp.instance.getDBManager().getAllDecides();
            if (list.size() > 0) {
                Map map = (Map) list.get(0);
                tempId = (String) map.get("id");
                getPrefs().putString("decide_id", tempId);
            }
        }
        // decides2.json is added once, guarded by the addDecides2 flag whether or not the table
        // was empty, and the flag is committed only after all its rows are added.
        String addedKey = "addDecides2";
        SharedPreferences addedPrefs = getPrefs().sharedPreferences;
        // A null SharedPreferences counts as not yet added.
        boolean isAdded = addedPrefs != null && addedPrefs.getBoolean(addedKey, false);
        if (!isAdded) {
            String json = GetJsonDataUtil.getJson(getActivity(), "decides2.json");
            List<DatabaseBean> listT = new Gson().fromJson(json, new BaseFragment1Decides2TypeToken().getType());
            for (DatabaseBean databaseBean : listT) {
                String answerFile = TextUtils.join(",", databaseBean.getAnswer());
                String[] answers = answerFile.split(",");
                // every option starts with weight 1
                String weightMake = "";
                for (int i = 0; i < answers.length; i++) {
                    if (i == 0) {
                        weightMake = "1";
                    } else {
                        weightMake = weightMake + ",1";
                    }
                }
                MyApp.instance.getDBManager().addDecide(databaseBean.getQuestion(), answerFile, weightMake);
            }
            SharedPreferencesUtil util = getPrefs();
            // addedKey is a non-empty literal, so this check passes and the flag is always
            // written.
            if (!TextUtils.isEmpty(addedKey)) {
                SharedPreferences.Editor editor = util.editor;
                editor.putBoolean(addedKey, true);
                editor.commit();
            }
        }

        // The current id comes from decide_id, and "1" is used when that is unset or empty.
        String decideId = "";
        SharedPreferences idPrefs = getPrefs().sharedPreferences;
        if (idPrefs != null) {
            decideId = idPrefs.getString("decide_id", "");
        }
        if (TextUtils.isEmpty(decideId)) {
            decideId = "1";
        }

        HashMap<String, String> hashMap = MyApp.instance.getDBManager().getDecide(decideId);
        // If that id no longer exists, the first row becomes current and its id is saved. With no
        // rows at all, the fields stay unset and the pie gets no options.
        if (hashMap.isEmpty()) {
            ArrayList list = MyApp.instance.getDBManager().getAllDecides();
            if (list.size() > 0) {
                Map map = (Map) list.get(0);
                tempId = (String) map.get("id");
                String key = (String) map.get("question");
                String answerStr = (String) map.get("answer");
                String weightStr = (String) map.get("weight");
                getPrefs().putString("decide_id", tempId);
                id = tempId;
                question = key;
                answer = answerStr;
                options = answerStr.split(",");
                weight = weightStr;
                applyWeights(weight);
                questionView.setText(question);
                pieView.setOptions(options);
                pieView.invalidate();
            }
        } else {
            String idStr = hashMap.get("id");
            String questionStr = hashMap.get("question");
            String answerStr = hashMap.get("answer");
            String weightStr = hashMap.get("weight");

            id = idStr;
            question = questionStr;
            answer = answerStr;
            options = answerStr.split(",");
            weight = weightStr;
            applyWeights(weight);
            questionView.setText(question);
            pieView.setOptions(options);
            pieView.invalidate();
        }

        View coupon = root.findViewById(R.id.coupon);
        HelperManager.getInstance(getActivity());
        // The coupon entry is hidden when couponConfig is empty and shown otherwise; either way a
        // tap opens CouponsAct.
        if (TextUtils.isEmpty(BaseHelperManager.getInstance().couponConfig)) {
            coupon.setVisibility(View.GONE);
        } else {
            coupon.setVisibility(View.VISIBLE);
        }
        coupon.setOnClickListener(new BaseFragment1CouponClickListener(this));

        return root;
    }

    /**
     * Stops the current sound manager, if any, and then runs the onPrepare hook.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.soundManager != null) {
            this.soundManager.requestStop();
        }
        onPrepare();

    }

    /**
     * Removes the observer added in onCreateView, so update() no longer runs against the views of
     * this layout.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ObservableObject.instance.deleteObserver(this);
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Clears resumed before cancelling a running pie animation, so any later rotateStop call
     * returns without showing the dialog.
     */
    @Override
    public final void onPause() {
        resumed = false;
        if (pieView.animator != null && pieView.animator.isRunning())
            pieView.animator.cancel();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
        // rotateStop returns early while paused without clearing spinning, so this reset keeps an
        // interrupted spin from blocking later taps.
        spinning = false;
        // A new SoundManager is made on every resume, after the previous one is stopped, and the
        // tick sound is loaded for rotating.
        if (soundManager != null) {
            soundManager.requestStop();
        }
        soundManager = new SoundManager(getActivity());
        soundManager.start();
        soundManager.loadSound(R.raw.tick);
        HelperManager.getInstance(getActivity()).showCp(getActivity(), true, false);
    }

    /**
     * Runs when ObservableObject notifies its observers. It reloads the current id, or, if that id
     * was deleted, switches to the first remaining row and saves its id under decide_id. Only the
     * normal path resets the pie rotation to 0.
     */
    @Override
    public final void update(Observable o, Object arg) {
        HashMap<String, String> hashMap = MyApp.instance.getDBManager().getDecide(id);
        if (hashMap.isEmpty()) {
            ArrayList list = MyApp.instance.getDBManager().getAllDecides();
            if (list.size() > 0) {
                Map map = (Map) list.get(0);
                String tempId = (String) map.get("id");
                String key = (String) map.get("question");
                String answerStr = (String) map.get("answer");
                String weightStr = (String) map.get("weight");
                getPrefs().putString("decide_id", tempId);
                id = tempId;
                question = key;
                answer = answerStr;
                weight = weightStr;
                applyWeights(weight);
                String strArray[] = answerStr.split(",");
                options = strArray;
                questionView.setText(key);
                pieView.setOptions(strArray);
                pieView.invalidate();
            }
            return;
        }
        question = hashMap.get("question");
        answer = hashMap.get("answer");
        weight = hashMap.get("weight");
        applyWeights(weight);
        questionView.setText(question);

        pieView.setRotation(0);
        String[] tempOptions = answer.split(",");
        options = tempOptions;
        pieView.setOptions(tempOptions);
        pieView.invalidate();
    }
}
