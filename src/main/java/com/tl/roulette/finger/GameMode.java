/*
 * Base game mode whose defaults are: ready at once, already ended, never stable, and creates no
 * player and runs no logic. Subclasses override these hooks; ModeFingers reads optionCount as its
 * number of winners.
 */
package com.tl.roulette.finger;

import android.util.Log;

public class GameMode {

    public final ChwaziGame game;
    public int optionCount = 1;

    public GameMode(ChwaziGame game) {
        this.game = game;
    }

    public boolean isReadyToStart() {
        return true;
    }

    public boolean isGameEnded() {
        Log.i(null, "checkGameEnded not implemented");
        return true;
    }

    public FingerPlayer createPlayer() {
        Log.i(null, "createPlayer not implemented");
        return null;
    }

    public void runGameLogic() {
        Log.i(null, "doGameLogic not implemented");
    }

    public boolean isStable(int numberOfPlayers, int touchpoints) {
        Log.i(null, "isStable not implemented");
        return false;
    }

    public void reset() {

    }
}
