/*
 * Shows a spinning wheel for the selected decide, a question whose answer is a comma-separated
 * list of options, read through the app's database manager and chosen by the "decide_id"
 * preference. onCreate wires the buttons that open the option editor and the decide list, seeds
 * the database from decides.json when it is empty, then loads the chosen decide into options,
 * questionView and pieView. A tap on the wheel picks a random index and rotates pieView; its
 * rotateStop listener fills in and shows the full-screen dialog that the tap built. The activity
 * registers as an observer of ObservableObject.instance, and the result callback also calls
 * update; update re-reads the decide for decideId or falls back to the first stored one.
 */
package com.tl.roulette.roulette2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import com.cc.common.SharePrefInstance;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tl.roulette.MyApp;
import com.tl.roulette.R;
import com.tl.roulette.activity.BaseUpActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;

public class BaseRoulette2Act extends BaseUpActivity implements Observer {

    /**
     * These mirror the columns of the loaded decide row; answer is the comma-joined text that
     * options is split from.
     */
    public String decideId,question,answer,weightText;
    public String[] options;
    public List records;
    public TextView questionView;
    /**
     * Set true by a wheel tap and false in rotateStop; while it is true, a tap does not start a
     * new rotation.
     */
    public boolean spinning;
    public AlertDialog dialog;
    public RelativeLayout dialogLayout;
    public FrameLayout wheelContainer,dialogFrame;
    public TextView dialogTitleView;
    public PieView pieView;

    /**
     * Follows onResume and onPause, so rotateStop shows the dialog only while the screen is in the
     * foreground.
     */
    public boolean resumed;

    /**
     * Starts the option and decide screens; their results come back to
     * BaseRoulette2ActResultCallback.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new BaseRoulette2ActResultCallback(this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roulette2);
        // The observer is removed again in onDestroy, so update is not called on a destroyed
        // activity.
        ObservableObject.instance.addObserver(this);

        wheelContainer = (FrameLayout) findViewById(R.id.wheelContainer);
        pieView = (PieView)findViewById(R.id.pieView);
        questionView = (TextView) findViewById(R.id.question);
        TextView decideBtn = findViewById(R.id.choose);
        TextView optionBtn = findViewById(R.id.option);
        optionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent();
                in.setClass(BaseRoulette2Act.this, OptionActivity.class);
                in.putExtra("id", decideId);
                in.putExtra("answer", answer);
                in.putExtra("question", question);
                in.putExtra("weight", weightText);
                // The result callback treats a returned resultCode of 2 as "reload the current
                // decide".
                in.putExtra("fromHome", true);

                in.putExtra("resultCode", 2);
                resultLauncher.launch(in);
            }
        });
        decideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(BaseRoulette2Act.this, DecideActivity.class);
                // The callback acts only when the returned data carries code 2 or no code at all
                // (read as -1).
                in.putExtra("resultCode", 1);
                resultLauncher.launch(in);
            }
        });

        pieView.setListener(new PieView.RotateListener() {
            @Override
            public void rotating(float value) {

            }

            @Override
            public void rotateStop(String currentOption) {
                // The spin is over either way; the dialog is skipped when the screen is paused.
                spinning = false;
                if (!resumed){
                    return;
                }


                pieView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);

                // dialogLayout and dialog come from the latest wheel tap, so this relies on a tap
                // having run before any rotation stops.
                TextView resultView = (TextView) dialogLayout.findViewById(R.id.dialog_result);
                resultView.setText(currentOption);
                ImageView close = (ImageView) dialogLayout.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // The background, size, padding and system-bar flags are applied to the window
                // after show(), which makes the dialog full-screen and transparent around
                // dialogLayout.
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置dialog的背景为一个透明颜色
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                // The inflated layout is attached here as the dialog's content, not through the
                // builder.
                dialog.addContentView(dialogLayout, layoutParams);
                dialog.getWindow().getDecorView().setPadding(0, 40, 0, 40);
                dialog.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                dialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        });

        wheelContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wheelContainer.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                // The subclass hook runs on every tap, including taps made while a spin is already
                // running.
                onSpinStart();
                AlertDialog.Builder builder = new AlertDialog.Builder(BaseRoulette2Act.this);
                dialogLayout = (RelativeLayout) LayoutInflater.from(BaseRoulette2Act.this).inflate(R.layout.dialogfullscreen, null);
                dialogFrame = dialogLayout.findViewById(R.id.dialog_frame);
                dialogTitleView = (TextView) dialogLayout.findViewById(R.id.dialog_title);
                dialogTitleView.setVisibility(View.VISIBLE);

                // Only an idle tap picks a target. The index is uniform in [0, options.length), so
                // 4 options give 0 to 3. An empty array falls back to index 0.
                if (!spinning){
                    Random rand = new Random();
                    int key = options.length;

                    int index;
                    if(key>0)
                    {
                        index = rand.nextInt(key);
                    }
                    else
                    {
                        index = 0;
                    }

                    pieView.rotate(index);

                }
                spinning = true;

                // The dialog is replaced on every tap, even while a spin is running.
                dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
            }
        });

        // The database is seeded from the bundled decides.json asset only when it holds no decides
        // yet.
        records = MyApp.instance.getDBManager().getAllDecides();

        if(records.size() == 0){
            String s = GetJsonDataUtil.getJson(this, "decides.json");

            List<DatabaseBean> fromJson = new Gson().fromJson(s, new TypeToken<List<DatabaseBean>>() {}.getType());
            for (DatabaseBean f : fromJson) {
                // The square brackets are stripped from the answer's text, so "[A,B]" becomes
                // "A,B" and is then split at the commas.
                String answer = f.getAnswer().toString().replace("[","").replace("]","");
                String[] split = answer.split(",");
                // Rejoining the split parts with commas gives weightText the same pieces as
                // answer. For example, "A,B" yields weightText "A,B".
                String weightText = "";
                for (int i=0;i<split.length;i++){
                    if(i == 0){
                        weightText = split[i];
                    }else{
                        weightText = weightText+","+split[i];
                    }
                }
                MyApp.instance.getDBManager().addDecide(f.getQuestion(),answer,weightText);
            }
            ArrayList decides = MyApp.instance.getDBManager().getAllDecides();
            // After seeding, the first stored decide becomes the selected one.
            if(decides.size() > 0){
                Map<String, Object> item = (Map<String, Object>)decides.get(0);
                String decideIdTemp = (String)item.get("id");
                SharePrefInstance.getInstance(this).prefsUtil.putString("decide_id", decideIdTemp);
            }
        }

        SharedPreferences prefs = SharePrefInstance.getInstance(this).prefsUtil.sharedPreferences;
        // A missing preferences object or an empty stored id falls back to id "1".
        String id = prefs != null ? prefs.getString("decide_id", "") : "";
        if(TextUtils.isEmpty(id)){
            id = "1";
        }

        HashMap<String, String> answerHash = MyApp.instance.getDBManager().getDecide(id);

        // If no row matches the id, the first stored decide is used and its id is saved back to
        // preferences. With no decides at all, the fields stay unset.
        if(answerHash.isEmpty()){
            ArrayList info = MyApp.instance.getDBManager().getAllDecides();
            if(info.size() > 0){
                Map<String, Object> item = (Map<String, Object>)info.get(0);
                String decideIdTemp = (String)item.get("id");
                String questionTemp = (String)item.get("question");
                String answerTemp = (String)item.get("answer");
                String weightTextTemp = (String)item.get("weight");

                SharePrefInstance.getInstance(this).prefsUtil.putString("decide_id", decideIdTemp);
                decideId = decideIdTemp;
                question = questionTemp;
                weightText = weightTextTemp;
                answer = answerTemp;
                options = answer.split(",");
                questionView.setText(questionTemp);
                pieView.setOptions(options);
                pieView.invalidate();
            }

        }else{
            String decideIdTemp = answerHash.get("id");
            String questionTemp = answerHash.get("question");
            String answerTemp = answerHash.get("answer");
            String weightTextTemp = answerHash.get("weight");

            decideId = decideIdTemp;
            question = questionTemp;
            answer = answerTemp;
            weightText = weightTextTemp;
            options = answer.split(",");
            questionView.setText(questionTemp);
            pieView.setOptions(options);
            pieView.invalidate();
        }
    }

    /**
     * A hook for subclasses, called at the start of every wheel tap; it is empty here.
     */
    public void onSpinStart() {
    }

    @Override
    public final void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ObservableObject.instance.deleteObserver(this);
        releaseResources();
    }

    /**
     * A hook for subclasses, called from onDestroy after super.onDestroy and the observer removal;
     * it is empty here.
     */
    public void releaseResources() {
    }

    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public final void update(Observable observable, Object o) {
        // Both arguments are ignored and the decide is re-read by the current decideId, so callers
        // that switch decides must set decideId first.
        String decideIdTemp = decideId;
        HashMap<String, String> answerHash = MyApp.instance.getDBManager().getDecide(decideIdTemp);

        if(answerHash.isEmpty()){
            ArrayList info = MyApp.instance.getDBManager().getAllDecides();
            if(info.size() > 0){
                Map<String, Object> item = (Map<String, Object>)info.get(0);
                String decideIdTemp2 = (String)item.get("id");
                String questionTemp2 = (String)item.get("question");
                String answerTemp2 = (String)item.get("answer");
                String weightTextTemp2 = (String)item.get("weight");

                SharePrefInstance.getInstance(this).prefsUtil.putString("decide_id", decideIdTemp2);
                decideId = decideIdTemp2;
                question = questionTemp2;
                answer = answerTemp2;
                weightText = weightTextTemp2;

                options = answer.split(",");
                questionView.setText(question);
                pieView.setOptions(options);
                pieView.invalidate();
            }

        }else{
            String question = answerHash.get("question");
            String answer = answerHash.get("answer");
            String weightText = answerHash.get("weight");

            this.question = question;
            this.answer = answer;
            this.weightText = weightText;
            options = answer.split(",");
            questionView.setText(this.question);
            // The rotation is reset to 0 only when the current decide still exists, so the
            // reloaded options start from an unrotated wheel.
            pieView.setRotation(0f);
            pieView.setOptions(options);
            pieView.invalidate();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Returning false leaves every menu item unhandled by this activity.
        return false;
    }

}
