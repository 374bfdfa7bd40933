/*
 * Runs the coin-toss screen. A touch area drives the toss on tossImage through CoinTouchListener,
 * and a back button leaves. A SoundManager is rebuilt on each resume with the coin sound loaded,
 * stopped on destroy, and used by the touch listener. initViews runs at the end of onCreate, and
 * releaseViews after the sound is stopped in onDestroy.
 */
package com.tl.roulette.coin;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.cc.common.help.HelperManager;
import com.cc.common.util.SoundManager;
import com.tl.roulette.R;
import com.tl.roulette.activity.BaseUpActivity;

public class BaseCoinActivity extends BaseUpActivity implements View.OnClickListener
{
    public TossImageView tossImage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_coin);
        getSupportActionBar().hide();
        tossImage = findViewById(R.id.img_coin);
        View view = findViewById(R.id.view_touch);
        // The listeners are attached after tossImage is assigned, because CoinTouchListener reads
        // that field on every toss.
        view.setOnTouchListener(new CoinTouchListener(this));
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
        initViews();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {

        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // The null check covers a destroy that happens before any resume has created a
        // SoundManager.
        if (soundManager != null) {
            soundManager.requestStop();
        }
        this.releaseViews();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // A new SoundManager is created on every resume, after the previous one is stopped; the
        // last one is stopped in onDestroy.
        if (soundManager != null) {
            soundManager.requestStop();
        }
        soundManager = new SoundManager(this);
        soundManager.start();
        // The sound is loaded here so that CoinTouchListener's playSound(R.raw.coin) finds it.
        soundManager.loadSound(R.raw.coin);
        HelperManager.getInstance(this).showCp(this, true, false);
    }

    protected void initViews()
    {
    }

    protected void releaseViews()
    {
    }
}
