/*
 * Base screen that shows the action bar's up arrow, finishes when it is tapped, and releases the
 * screen's sound pool on destroy; subclasses fill the sound fields.
 */
package com.tl.roulette.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.cc.common.util.GameSoundPool;
import com.cc.common.util.SoundManager;

/**
 * Screen with an up button that goes back; holds the screen's sound players.
 */
public class BaseUpActivity extends BaseActivity {
    public SoundManager soundManager;
    /**
     * Null unless a subclass sets it; onDestroy releases it only when set.
     */
    public GameSoundPool mGameSoundPool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screens without an action bar simply get no up arrow.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home; finishing returns to whatever screen lies
        // below this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGameSoundPool != null) {
            mGameSoundPool.release();
        }
    }
}
