/*
 * Puts the fingers on screen into random groups. Once the game is waiting to stabilize,
 * runGameLogic picks optionCount different configs at random, leaving out the default. It walks
 * the players in random order and deals the configs out in turn, and each player fades from its
 * old colors to its new ones over 300 ms. The round ends when no live or dead players remain.
 * reset can force dead players along and play the click sound.
 */
package com.tl.roulette.finger;

import android.util.Log;

import java.util.ArrayList;

public class ModeGroups extends GameMode {

    public ModeGroups(ChwaziGame game) {
        super(game);
    }

    @Override
    public final boolean isReadyToStart() {
        return game.state == ChwaziGame.GameState.WAITING_STABILIZE;
    }

    @Override
    public final boolean isGameEnded() {
        return game.countPlayers() == 0 && game.deadPlayers.size() == 0;
    }

    @Override
    public final FingerPlayer createPlayer() {
        return new FingerPlayer(game.fallbackConfig);
    }

    @Override
    public final void runGameLogic() {
        // This needs at least optionCount non-default configs and an optionCount above zero. If
        // the list is too short, get() on the emptied list throws. If optionCount is zero, the
        // modulo below divides by zero as soon as any player exists.
        ArrayList<FingerPlayer> players = new ArrayList<FingerPlayer>();
        ArrayList<FingerPlayer> chosen = new ArrayList<FingerPlayer>();
        ArrayList<FingerPlayer.FingerPlayerConfig> configs = new ArrayList<FingerPlayer.FingerPlayerConfig>();
        ArrayList<FingerPlayer.FingerPlayerConfig> toUse = new ArrayList<FingerPlayer.FingerPlayerConfig>();

        for (int i = 0; i < game.maxPlayers; i++) {
            FingerPlayer player = game.players[i];
            if (player != null) {
                players.add(player);
            }
        }
        for (FingerPlayer.FingerPlayerConfig config : game.configs) {
            if (config == game.defaultConfig) {
                continue;
            }
            configs.add(config);
        }
        // Each pick is removed from configs, so the chosen configs are all different.
        for (int t = 0; t < optionCount; t++) {
            FingerPlayer.FingerPlayerConfig config = configs.get((int) (Math.random() * configs.size()));
            toUse.add(config);
            configs.remove(config);
        }
        while (players.size() > 0) {
            int index = (int) (Math.random() * players.size());
            FingerPlayer player = players.get(index);
            // remember the current colors so the player fades from them to its group's colors
            player.colorFading = true;
            // A start color that is already set is kept, and it is taken from the current config
            // only when it is null.
            if (player.bodyStartColor == null) {
                player.bodyStartColor = player.config.bodyColor;
            }
            if (player.ringStartColor == null) {
                player.ringStartColor = player.config.ringColor;
            }
            if (player.arcStartColor == null) {
                player.arcStartColor = player.config.arcColor;
            }
            player.colorFadeStart = System.currentTimeMillis();
            player.colorFadeDuration = 300;
            // The configs are handed out round-robin along the shuffled order. With optionCount 2
            // and five players, the picks go 0,1,0,1,0, which gives groups of three and two.
            player.config = toUse.get(chosen.size() % optionCount);
            player.deathDelay = 0;
            chosen.add(players.get(index));
            players.remove(index);
        }
    }

    @Override
    public final boolean isStable(int lastCount, int currentCount) {
        return (lastCount > optionCount && currentCount == 0);
    }

    @Override
    public final void reset() {
        // This acts only after the game has ended with no live players. It zeroes each dead
        // player's stateChangeTime and plays the click sound, which is limited to once every 60
        // ms.
        if (game.state == ChwaziGame.GameState.GAME_ENDED && game.countPlayers() == 0) {
            Log.i(null, "Forcing Kill");
            try {
                for (FingerPlayer player : game.deadPlayers) {
                    player.stateChangeTime = 0;
                }
            } catch (Exception e) {
            }
            SoundEffectHelper.playSound();
        }
    }
}
