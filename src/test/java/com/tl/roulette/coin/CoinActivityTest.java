/*
 * Robolectric tests of the coin toss screen and of the range checks on TossImageView's setters.
 * Touches on the touch view start a toss animation on the TossImageView and play a sound through
 * the activity's GameSoundPool. When the animation ends, the coin shows the heads or tails
 * drawable that its direction field picked. The sound pool is private, so the test reads it by
 * reflection to count playbacks through its shadow.
 */
package com.tl.roulette.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;

import com.cc.common.util.GameSoundPool;
import com.tl.roulette.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CoinActivityTest {
    /**
     * Builds the activity from an explicit Intent and runs it to resumed.
     */
    private static CoinActivity start() {
        return Robolectric.buildActivity(CoinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoinActivity.class)).setup().get();
    }

    /**
     * A single-pointer event at (10,10), with down time and event time both set to now; it is
     * recycled once it has been dispatched.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The shadow of the current drawable reports the resource id it was created from, which tells
     * the heads image from the tails image.
     */
    private static int faceShown(TossImageView coin) {
        return shadowOf(coin.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tapReleaseTossesOnceAndLandsOnTheFaceItsResultChose() throws Exception {
        CoinActivity activity = start();
        TossImageView coin = activity.findViewById(R.id.tiv);
        View touchView = activity.findViewById(R.id.touch_view);
        // GameSoundPool keeps its SoundPool in a private field, so reflection is the only way to
        // reach the shadow that records playbacks.
        Field pool = GameSoundPool.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        SoundPool soundPool = (SoundPool) pool.get(activity.mGameSoundPool);

        touch(touchView, MotionEvent.ACTION_DOWN);
        // A press alone does not start the toss; the animation begins on release.
        assertNull(coin.getAnimation());
        boolean heads = false, tails = false;
        // Rounds repeat until both faces have been seen, up to 60, so the check fails only if the
        // random result never gives both.
        for (int i = 0; i < 60 && !(heads && tails); i++) {
            touch(touchView, MotionEvent.ACTION_UP);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // a second tap during the toss starts it again with one rise and one fall
            touch(touchView, MotionEvent.ACTION_UP);
            AnimationSet toss = (AnimationSet) coin.getAnimation();
            // The restarted toss is a set of three animations.
            assertEquals(3, toss.getAnimations().size());
            // 2500 ms of looper time is enough for the restarted toss to end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            assertTrue(toss.hasEnded());
            assertEquals(coin.direction == 1 ? R.drawable.coin_heads : R.drawable.coin_tails, faceShown(coin));
            heads |= coin.direction == 1;
            tails |= coin.direction == -1;
            // Each round has two releases and each plays the toss sound once, so after round i
            // there are 2(i+1) playbacks; after the first round that is 2.
            assertEquals(2 * (i + 1), shadowOf(soundPool).getResourcePlaybacks(R.raw.coin_toss_2sec).size());
        }
        assertTrue(heads && tails);
    }

    @Test
    public void settersRejectOutOfRangeValues() {
        TossImageView coin = start().findViewById(R.id.tiv);
        // The setters chain, so each returns the view; -1, 0 and 1 are accepted for the axes, and
        // -1 is accepted as a result.
        coin.setXAxisDirection(-1).setYAxisDirection(0).setZAxisDirection(1).setResult(-1);
        assertThrows(RuntimeException.class, () -> coin.setXAxisDirection(2));
        assertThrows(RuntimeException.class, () -> coin.setYAxisDirection(-2));
        assertThrows(RuntimeException.class, () -> coin.setZAxisDirection(2));
        // A result of 0 or 2 is rejected.
        assertThrows(RuntimeException.class, () -> coin.setResult(0));
        assertThrows(RuntimeException.class, () -> coin.setResult(2));
    }
}
