/*
 * Game mode that lets several fingers touch down, then picks optionCount of them at random as
 * winners and kills the rest. Each new finger gets its color config from a shuffled copy of the
 * game's configs.
 */
package com.tl.roulette.finger;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import com.ObdeVex.WinnerShower;

import java.util.ArrayList;

public class ModeFingers extends GameMode {

    public ArrayList<FingerPlayer.FingerPlayerConfig> configs = new ArrayList<>();

    public ModeFingers(ChwaziGame game) {
        super(game);
        shuffleConfigs(0);
    }

    @Override
    public boolean isReadyToStart() {
        return game.state == ChwaziGame.GameState.WAITING_STABILIZE;
    }

    @Override
    public boolean isGameEnded() {
        // With one winner the round ends when the winner shower starts expanding; with more
        // winners, it ends when every player is gone.
        if (optionCount <= 1) {
            return game.winnerShower.state == WinnerShower.State.EXPANDING;
        }

        return game.countPlayers() == 0;
    }

    @Override
    public FingerPlayer createPlayer() {
        // With 2 players and 5 configs, entries 0 and 1 are kept and the other 3 are reshuffled,
        // so the new player gets a random one of those; at 5 players the index wraps to 0 and
        // every entry is reshuffled.
        int total = game.countPlayers() % configs.size();
        shuffleConfigs(total);
        FingerPlayer player = new FingerPlayer(configs.get(total));
        return player;
    }

    @Override
    public void runGameLogic() {
        // get surviving players
        ArrayList<FingerPlayer> activePlayers = new ArrayList<>();

        for (int i = 0; i < game.maxPlayers; i++) {
            FingerPlayer player = game.players[i];

            if (player != null) {
                activePlayers.add(player);
            }
        }

        // choose winners
        ArrayList<FingerPlayer> winners = new ArrayList<>();

        for (int i = 0; i < optionCount; i++) {
            int total = activePlayers.size();

            // Each pick removes the winner from activePlayers, so winners are distinct and whoever
            // is left becomes a loser.
            int winnerIndex = (int)(Math.random() * total);
            FingerPlayer winner = activePlayers.get(winnerIndex);

            winners.add(winner);
            // A winner holds its size for 1200 ms once startDying is called on it.
            winner.deathDelay = 1200;
            activePlayers.remove(winnerIndex);
        }

        // if only 1 winner, then show winner cerimony

        if (optionCount == 1) {
            FingerPlayer winner = winners.get(0);

            game.winnerShower.player = winner;
            game.winnerShower.copyStateFromPlayer();
            game.winnerShower.state = WinnerShower.State.CONTRACTING;
        }

        // kill the rest

        for (int i = 0; i < activePlayers.size(); i++) {
            FingerPlayer loser = activePlayers.get(i);

            game.killPlayer(loser, true);
        }

        // Play sound and vibrate

        Vibrator vibrator = (Vibrator)game.context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);

        // Plays at half the helper's volume on both channels, with priority 1, no loop and normal
        // rate.
        float volume = SoundEffectHelper.getVolume() / 2.0f;
        SoundEffectHelper.soundPool.play(SoundEffectHelper.pickSoundId, volume, volume, 1, 0, 1.0f);
    }

    @Override
    public boolean isStable(int numberOfPlayers, int touchpoints) {
        // Stable only when there are more players than winners and touchpoints is 0; with
        // optionCount 2, two players are never stable but three can be.
        if (!(numberOfPlayers > optionCount && touchpoints == 0)) {
            return false;
        }

        return true;
    }

    /**
     * Keeps the first maintain entries of the current order and appends the rest of game.configs
     * in random order; maintain 0 gives a full shuffle.
     */
    public void shuffleConfigs(int maintain) {
        Log.i(null, "RANDOM!");

        ArrayList<FingerPlayer.FingerPlayerConfig> target = new ArrayList<>();
        ArrayList<FingerPlayer.FingerPlayerConfig> source = new ArrayList<>();

        for (FingerPlayer.FingerPlayerConfig config : game.configs) {
            source.add(config);
        }

        for (int i = 0; i < maintain; i++) {
            FingerPlayer.FingerPlayerConfig config = configs.get(i);
            target.add(config);
            source.remove(config);
        }

        while (source.size() > 0) {
            int total = source.size();
            int id = (int) (Math.random() * total);

            FingerPlayer.FingerPlayerConfig config = source.get(id);

            target.add(config);
            source.remove(id);
        }

        configs = target;
    }
}
