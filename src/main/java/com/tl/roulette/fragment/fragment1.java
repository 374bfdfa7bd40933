/*
 * Runs a decision roulette screen: it loads a question and its comma-separated answers from the
 * app database, seeding the database from decides.json when it is empty, and draws the answers as
 * sectors on a PieView. Tapping the start area builds a fresh result dialog, requests one native
 * express ad into it and spins the wheel to a random answer index. When the wheel stops, the
 * listener shows that answer in the dialog. The current selection (currentId, currentQuestion,
 * currentAnswer, answerArray) is shared by creation, the activity-result callback and the database
 * observer update(), and each of them rewrites all of these fields together. The start tap must
 * come before the stop callback, because showResult uses the view and dialog that the tap creates.
 */
package com.tl.roulette.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.cc.common.help.HelperManager;
import com.cc.common.util.DensityUtil;
import com.cc.common.util.GameSoundPool;
import com.cc.common.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.tl.roulette.MainlaunchActivity;
import com.tl.roulette.MyApp;
import com.tl.roulette.R;
import com.tl.roulette.roulette2.DatabaseBean;
import com.tl.roulette.roulette2.DecideActivity;
import com.tl.roulette.roulette2.GetJsonDataUtil;
import com.tl.roulette.roulette2.ObservableObject;
import com.tl.roulette.roulette2.OptionActivity;
import com.tl.roulette.roulette2.PieView;

import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;

/**
 * Observes ObservableObject so that database changes reload the wheel, and receives the ad SDK's
 * load and render callbacks for the ad shown inside the result dialog.
 */
public class fragment1 extends BaseFragement implements Observer, NativeExpressAD.NativeExpressADListener{
    private static final String TAG = "ExpressDemoActivity";
    private GameSoundPool mGameSoundPool;
    private PieView pieView;
    private FrameLayout startImageView;
    private SharedPreferencesUtil mShareP;
    private TextView questionView;
    private ImageView settingView;
    private ImageView btn_audio;
    /**
     * Answers currently drawn on the wheel, produced by splitting currentAnswer on commas; its
     * length sets the range of the random target index.
     */
    private String [] answerArray;
    /**
     * Database id of the decide shown on the wheel; update() and the option result branch both
     * look the row up by this id.
     */
    private String currentId;
    private String currentQuestion;
    private String currentAnswer;
    private RelativeLayout resultView;
    private AlertDialog resultDialog;
    private TextView result_tips;
    private int[] sectorIndexes = new int[] {0, 2, 5, 7};
    /**
     * Set true on a start tap and cleared when the wheel stops or the fragment resumes, so a
     * second tap while spinning does not start another rotation.
     */
    private boolean isRunning = false;
    private boolean mHasShowDownloadActive = false;
    private long startTime = 0;
    /**
     * True only between onResume and onPause; the stop listener ignores stops outside that window,
     * so no dialog is shown while the fragment is paused.
     */
    private boolean isActivityLife = false;
    List<Map<String, Object>> questionList;
    /**
     * Whether the gear sound plays while spinning; it is persisted under "audio_open" and defaults
     * to true.
     */
    boolean isAudioOpen;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the UI, wires the listeners, then loads the current decide. The wheel is only
        // filled by the two calls at the end.
        View view = inflater.inflate(R.layout.roulette_act_2, container, false); //关联布局
        //添加观察者
        ObservableObject.getInstance().addObserver(this);
        startImageView = (FrameLayout) view.findViewById(R.id.image_start);
        pieView = (PieView) view.findViewById(R.id.zpan);
        questionView = (TextView) view.findViewById(R.id.main_question_tv);
        TextView optionView = (TextView)view.findViewById(R.id.main_option);
        TextView decideView = (TextView)view.findViewById(R.id.main_decide);

        // 选项跳转事件
        optionView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current decide to the option editor. When RESULT_OK comes back with
                // resultCode 2 in its data, the callback reloads this same id from the database.
                Intent intent = new Intent();
                intent.setClass(getActivity(), OptionActivity.class);
                intent.putExtra("id", currentId);
                intent.putExtra("answer", currentAnswer);
                intent.putExtra("question", currentQuestion);
                intent.putExtra("fromHome", true);
                intent.putExtra("resultCode", 2);
                someActivityResultLauncher.launch(intent);
            }
        });
        // 决定跳转事件
        decideView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned data's "data_return" extra is read as the id of the newly chosen
                // decide, in the callback's -1 branch.
                Intent intent = new Intent(getActivity(), DecideActivity.class);
                intent.putExtra("resultCode", 1);
                someActivityResultLauncher.launch(intent);
            }
        });

        // The gear sound is loaded once and keyed by R.id.raw_sound_gear; rotating() plays it
        // under that key and the stop and pause paths stop it.
        mGameSoundPool = new GameSoundPool(getActivity());
        mGameSoundPool.loadSfx(R.raw.wheel, R.id.raw_sound_gear);

        pieView.setListener(new PieView.RotateListener() {
            @Override
            public void rotateStop(String answer) {
                // A stop that arrives while the fragment is not resumed is dropped. isRunning
                // stays true until onResume resets it.
                if (!isActivityLife) {
                    return;
                }
                isRunning = false;
                mGameSoundPool.stop(R.id.raw_sound_gear);
                pieView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                showResult(answer);
            }

            @Override
            public void rotating(float velocity) {
                // Called repeatedly while the wheel turns, so the gear sound is re-triggered on
                // every callback as long as audio is enabled.
                if (isAudioOpen) {
                    mGameSoundPool.play(R.id.raw_sound_gear, 0);
                }
            }
        });
        startImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inflates a new result layout and dialog and starts an ad request. The
                // tips text stays visible until an ad loads into result_ad.
                startImageView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                refreshAd();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                resultView = (RelativeLayout) inflater.inflate(R.layout.main_result, null);
                resultAdView = (FrameLayout) resultView.findViewById(R.id.result_ad);
                result_tips = (TextView) resultView.findViewById(R.id.result_tips);
                result_tips.setVisibility(View.VISIBLE);
                // A new rotation starts only when the wheel is idle; otherwise the tap just
                // rebuilds the dialog that the pending stop will show.
                if (!isRunning) {
                    //若pieView未转动，随机选取转动的目标选项
                    Random random = new Random();
                    // With 4 answers, nextInt(4) yields 0 to 3. With no answers, the target stays
                    // 0 because nextInt(0) would throw.
                    int max = answerArray.length;
                    int result = 0;
                    if (max > 0) {
                        result = random.nextInt(max);
                    }
                    pieView.rotate(result);
                }
                isRunning = true;
                // The dialog is created but not shown; showResult shows it once the wheel stops.
                // Touches outside the dialog do not dismiss it, so only the close button does.
                resultDialog = builder.create();
                resultDialog.setCanceledOnTouchOutside(false);
            }
        });

        // 声音状态
        btn_audio = (ImageView) view.findViewById(R.id.btn_audio);
        // Restores the saved audio state before the icon is drawn, so the icon matches the
        // preference.
        isAudioOpen = getmShareP().getBoolean("audio_open", true);
        changedAudioBtn(isAudioOpen);
        btn_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                isAudioOpen = !isAudioOpen;
                getmShareP().addBoolean("audio_open", isAudioOpen);
                changedAudioBtn(isAudioOpen);
            }
        });

        // 默认从本地获取决定方案
        configDecides();
        getCurrentDecideId();
        return view;
    }

    // 更新语音按钮图标
    private void changedAudioBtn(boolean isAudioOpen) {
        // The icon reflects the isAudioOpen value passed in, which is the field's current value in
        // both callers.
        if (isAudioOpen) {
            btn_audio.setImageResource(R.drawable.ic_menu_sound_on);
        } else {
            btn_audio.setImageResource(R.drawable.ic_menu_sound_off);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables stop handling and clears isRunning, because a spin interrupted by onPause
        // never reported its stop.
        isActivityLife = true;
        isRunning = false;
        HelperManager.getInstance(getActivity()).showCp(getActivity(),true,false);
    }

    // 接收选项页和决定页返回的结果
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only RESULT_OK is handled. getIntExtra returns -1 when the extra is missing,
                    // so results without a resultCode fall into the branch that reads
                    // "data_return".
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        // 获取数据
                        int resultCode = data.getIntExtra("resultCode", -1);
                        // Option editor returned: the same id is re-read so that edited answers
                        // show up. The rotation is reset to 0 before the new sectors are drawn.
                        if (resultCode == 2) {
                            Map<String, Object> map = MyApp.getInstance().getDBManager().queryDecidesFromId(currentId);
                            currentQuestion =  (String) map.get("question");
                            currentAnswer = (String) map.get("answer");
                            questionView.setText(currentQuestion);
                            pieView.setRotation(0);
                            // "Yes,No,Maybe" becomes three sectors; the pieces are not trimmed.
                            String[] answers = currentAnswer.split(",");
                            answerArray = answers;
                            pieView.setOptions(answers);
                            pieView.invalidate();
                        } else if(resultCode == -1) {
                            // Decide picker returned: the returned key becomes currentId and the
                            // wheel is rebuilt from that row.
                            String detailKey  = data.getStringExtra("data_return");
                            Map<String, Object> map = MyApp.getInstance().getDBManager().queryDecidesFromId(detailKey);
                            currentId = detailKey;
                            currentQuestion =  (String) map.get("question");
                            currentAnswer = (String) map.get("answer");
                            questionView.setText(currentQuestion);
                            pieView.setRotation(0);
                            String[] answers = currentAnswer.split(",");
                            answerArray = answers;
                            pieView.setOptions(answers);
                            pieView.invalidate();
                        }
                    }
                }
            });

    /**
     * The preferences helper is created lazily on first use and reused after that.
     */
    public SharedPreferencesUtil getmShareP() {
        if (mShareP == null) {
            mShareP = new SharedPreferencesUtil(getActivity());
        }
        return mShareP;
    }

    //被观察者状态改变时，观察者调用的实现方法
    @Override
    public void update(Observable o, Object arg) {
        Map<String, Object> map = MyApp.getInstance().getDBManager().queryDecidesFromId(currentId);
        if(map.isEmpty()) {
            List<Map<String, Object>> tmp_questionList = MyApp.getInstance().getDBManager().queryAllDecides();
            if (tmp_questionList.size() > 0) {
                Map<String, Object> first_decide = (Map<String, Object>) tmp_questionList.get(0);
                String id =  (String) first_decide.get("id");
                String question =  (String) first_decide.get("question");
                String answer = (String) first_decide.get("answer");

                // 保存到默认存储位置
                getmShareP().addString("decide_id", id);

                currentId = id;
                currentQuestion = question;
                currentAnswer = answer;

                String[] answers = currentAnswer.split(",");
                answerArray = answers;
                questionView.setText(question);
                pieView.setOptions(answers);
                pieView.invalidate();
            }

        } else {
            currentQuestion =  (String) map.get("question");
            currentAnswer = (String) map.get("answer");
            questionView.setText(currentQuestion);
            pieView.setRotation(0);
            String[] answers = currentAnswer.split(",");
            answerArray = answers;
            pieView.setOptions(answers);
            pieView.invalidate();
        }
    }

    /**
     * Relies on resultView and resultDialog from the latest start tap. It fills in the answer,
     * wires the close button to dismiss, shows the dialog, and only then configures its window.
     */
    public void showResult(String result) {
        TextView tvResult = (TextView)resultView.findViewById(R.id.result_tv_answer);
        tvResult.setText(result);
        ImageView closeBtn = (ImageView)resultView.findViewById(R.id.result_close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
            }
        });

        //设置dialog的布局，并显示
        resultDialog.show();
        // A transparent background and full-screen size let the result layout alone define the
        // visible card.
        resultDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        resultDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        wmParams.gravity = Gravity.CENTER;
        // The result view is added as content filling the window and centered, instead of being
        // set through the builder.
        resultDialog.addContentView(resultView, wmParams);

        // Adds 40 px of padding at the top and bottom of the decor view.
        resultDialog.getWindow().getDecorView().setPadding(0, 40, 0, 40);
        // From API 21, the dialog is laid out behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            resultDialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            resultDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //setStatusBarColor
            resultDialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

    }

    /**
     * Loads every stored decide. Only when none exist does it import decides.json, insert each
     * entry, and store the first inserted row's id as the default "decide_id".
     */
    public void configDecides() {
        questionList = MyApp.getInstance().getDBManager().queryAllDecides();

        for(int i=0;i<questionList.size();i++) {
            Map<String, Object> map =  questionList.get(i);
        }

        // 本地没有则从json导入
        if ( questionList.size() == 0) {
            String jsonString = new GetJsonDataUtil().getJson(getActivity(), "decides.json");//获取json文件数据

            Gson gson = new Gson();
            List<DatabaseBean> questionList = gson.fromJson(jsonString, new TypeToken<List<DatabaseBean>>() {}.getType());
            for (DatabaseBean databaseBean : questionList){
                // Square brackets are stripped so the answer matches the comma-separated format
                // split later. For example, a string form of "[A,B]" is stored as "A,B".
                String answer = databaseBean.getAnswer().toString();
                answer = answer.replace("[","");
                answer = answer.replace("]","");
                MyApp.getInstance().getDBManager().addDecideInfo(databaseBean.getQuestion(), answer);
            }

            List<Map<String, Object>> tmp_questionList = MyApp.getInstance().getDBManager().queryAllDecides();
            if (tmp_questionList.size() > 0) {
                Map<String, Object> first_decide = (Map<String, Object>) tmp_questionList.get(0);
                String id =  (String) first_decide.get("id");

                // 保存到默认存储位置
                getmShareP().addString("decide_id", id);
            }
        }
    }

    //获取当前类型
    private void getCurrentDecideId() {
        // With no saved id it falls back to "1". If no row has that id, it uses the first row and
        // saves its id. If the table is empty, no field is set.
        String id = getmShareP().get("decide_id");
        if (TextUtils.isEmpty(id)) {
            id = "1";
        }

        Map<String, Object> map = MyApp.getInstance().getDBManager().queryDecidesFromId(id);
        if(map.isEmpty()) {
            List<Map<String, Object>> tmp_questionList = MyApp.getInstance().getDBManager().queryAllDecides();
            if (tmp_questionList.size() > 0) {
                Map<String, Object> first_decide = (Map<String, Object>) tmp_questionList.get(0);
                id =  (String) first_decide.get("id");
                String question =  (String) first_decide.get("question");
                String answer = (String) first_decide.get("answer");

                // 保存到默认存储位置
                getmShareP().addString("decide_id", id);

                currentId = id;
                currentQuestion = question;
                currentAnswer = answer;

                String[] answers = answer.split(",");
                answerArray = answers;
                questionView.setText(question);
                pieView.setOptions(answers);
                pieView.invalidate();
            }

        } else {
            // currentId is taken from the row, so it matches the id that was found.
            currentId = (String) map.get("id");
            currentQuestion =  (String) map.get("question");
            currentAnswer = (String) map.get("answer");
            String[] answers = currentAnswer.split(",");
            answerArray = answers;
            questionView.setText(currentQuestion);
            pieView.setOptions(answers);
            pieView.invalidate();
        }

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false so the menu selection is not consumed here.
        item.getItemId();
        return false;
    }

    @Override
    public void onPause() {
        // Cleared first, so a stop reported while pausing is ignored. The sound and the wheel are
        // then halted.
        isActivityLife = false;
        mGameSoundPool.stop(R.id.raw_sound_gear);
        pieView.stopPieView();
        super.onPause();
    }


    //-----------------------广点通原生模板广告start-----------------

    /**
     * 广点通原生模板广告
     */
    NativeExpressAD nativeExpressAD;
    /**
     * The single ad view currently shown; it is destroyed before it is replaced and again in
     * onDestroyView.
     */
    private NativeExpressADView nativeExpressADView;
    /**
     * Ad container inside the latest result dialog; it is null until the first start tap.
     */
    FrameLayout resultAdView;


    private void refreshAd() {

        // An empty ad id skips the request entirely, so the result tips text stays visible.
        String nativeId = HelperManager.getInstance(getActivity()).getCurrentConfig().gdtNativeId4;
        if (!TextUtils.isEmpty(nativeId)) {
            // Targets 90% of the activity's screen width, converted to dp. The request itself uses
            // FULL_WIDTH with a fixed height of 260.
            int width = (int) (((MainlaunchActivity)getActivity()).screenW *0.9);
            int showWidth = DensityUtil.px2dip(getActivity(), width);
            // 宽度自适应，高度固定
            int ad_height = 260;
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ad_height);
            nativeExpressAD = new NativeExpressAD(getActivity(), adSize, nativeId, this);

            // 视频参数配置，非wifi下不自动播放，静音播放
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                    .setAutoPlayMuted(true)
                    .build();
            nativeExpressAD.setVideoOption(option);
            // Requests a single ad; onADLoaded uses only the first entry.
            nativeExpressAD.loadAD(1);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i("AD_DEMO",
                String.format("onADError, error code: %d, error msg: %s", adError.getErrorCode(),
                        adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // The previous ad view is destroyed even when the new list turns out to be empty.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (adList == null || adList.size() <= 0) {
            return;
        }
        // Once an ad is available, the tips text is hidden so the ad takes its place.
        if (result_tips != null ) {
            result_tips.setVisibility(View.GONE);
        }
        nativeExpressADView = adList.get(0);

        // 2 为视频广告
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
            nativeExpressADView.setMediaListener(mediaListener);
        }
        nativeExpressADView.render();
        // The ad goes into the most recent dialog's container and replaces any earlier ad. If no
        // dialog has been built yet, the rendered view is kept but not attached.
        if (resultAdView != null) {
            if (resultAdView.getChildCount() > 0) {
                resultAdView.removeAllViews();
            }
            resultAdView.addView(nativeExpressADView);
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.i(TAG, "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.i(TAG, "onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.i(TAG, "onADClicked");
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.i(TAG, "onADClosed");
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.i(TAG, "onADLeftApplication");
    }

    // 渲染视频广告时，媒体相关回调，渲染非视频广告时无回调
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoInit: "
                    + getVideoInfo(nativeExpressADView.getBoundData()
                    .getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.i(TAG, "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoStart: "
                    + getVideoInfo(nativeExpressADView.getBoundData()
                    .getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPause: "
                    + getVideoInfo(nativeExpressADView.getBoundData()
                    .getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoComplete: "
                    + getVideoInfo(nativeExpressADView.getBoundData()
                    .getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i(TAG, "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageClose");
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops update() from touching this destroyed view and releases the ad view.
        ObservableObject.getInstance().deleteObserver(this);
        // 释放广告
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    /**
     * Formats the player state as "{state:...,duration:...,position:...}". It returns null when
     * there is no player, which the log lines print as "null".
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "{state:" + videoPlayer.getVideoState()
                    + ",duration:" + videoPlayer.getDuration()
                    + ",position:" + videoPlayer.getCurrentPosition()
                    + "}";
        }
        return null;
    }


    //-----------------------广点通原生模板广告end-----------------
}
