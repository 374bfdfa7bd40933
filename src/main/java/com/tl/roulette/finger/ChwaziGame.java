/*
 * Runs one round of a touch chooser per frame. Fingers sit in a fixed array of slots. drawFrame
 * drains queued removals, prunes finished dying players, and asks the GameMode whether the players
 * are stable. It then advances a three-state machine while a shared hysteresis loader fills an
 * arc, draws dying players, living players and the winner highlight, and fires idleCallback or
 * busyCallback as drawn items vanish or appear. killPlayer shares the players array, deadPlayers
 * and loader with drawFrame and either queues a player or moves it straight to the dying list.
 */
package com.tl.roulette.finger;

import android.content.Context;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;

import com.ObdeVex.ArcGeometry;
import com.ObdeVex.Color;
import com.ObdeVex.Mesh;
import com.ObdeVex.Object3D;
import com.ObdeVex.Vector3;
import com.ObdeVex.WinnerShower;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChwaziGame extends Object3D{
	/**
	 * WAITING_STABILIZE lasts until the arc is full while stable; LOADING_RANDOM lasts one frame,
	 * in which mode.runGameLogic runs; GAME_ENDED holds until mode.isGameEnded returns true.
	 */
	public enum GameState {
		GAME_ENDED,
		LOADING_RANDOM,
		WAITING_STABILIZE
	}
	
	public GameMode mode;
	public final ArcGeometry arcGeometry;
	public GameState state = GameState.WAITING_STABILIZE;

    public final int maxPlayers;
    public final FingerPlayer[] players;
	public final boolean[] slotUsed;
	public final FingerPlayer.FingerPlayerConfig defaultConfig;
	public final FingerPlayer.FingerPlayerConfig fallbackConfig;
	public final FingerPlayer.HisteresisLoader loader;
	
	public final ArrayList<FingerPlayer.FingerPlayerConfig> configs;
	public final WinnerShower winnerShower;

    public final ArrayList<FingerPlayer> deadPlayers;
	public Runnable idleCallback;
	public Runnable busyCallback;

    /**
     * Starting at -1, which is neither zero nor positive, makes the first frame fire whichever of
     * idleCallback or busyCallback matches its drawn count.
     */
    public int lastLivingCount = -1;
    public long lastBusyTime = 0;
    public long lastIdleTime = 0;
	
    public final float[] matrix = new float[16];
    public int livingCount = 0;
    public long lastFrameTime = 0;

	public boolean winSoundPlayed = false;
			
	public final Context context;
	
	public ChwaziGame(Context context) {
		this.context = context;

        defaultConfig = new FingerPlayer.FingerPlayerConfig(
                new Color(230,230,230),
                new Color(179,179,179),
                new Color(255,255,255));
        configs = new ArrayList();
        configs.add(defaultConfig);

        FingerPlayer.FingerPlayerConfig greenConfig = new FingerPlayer.FingerPlayerConfig(
                new Color(142,196,60),
                new Color(99,143,32),
                new Color(153,255,0));
        configs.add(greenConfig);

        FingerPlayer.FingerPlayerConfig redConfig = new FingerPlayer.FingerPlayerConfig(
                new Color(238,58,68),
                new Color(208,0,62),
                new Color(231,104,104));
        configs.add(redConfig);

        FingerPlayer.FingerPlayerConfig tealConfig = new FingerPlayer.FingerPlayerConfig(
                new Color(4,145,179),
                new Color(36,115,134),
                new Color(100,195,217));
        configs.add(tealConfig);

        FingerPlayer.FingerPlayerConfig orangeConfig = new FingerPlayer.FingerPlayerConfig(
                new Color(255,127,0),
                new Color(191,119,48),
                new Color(255,184,115));
        configs.add(orangeConfig);

        FingerPlayer.FingerPlayerConfig pinkConfig = new FingerPlayer.FingerPlayerConfig(
                new Color(231,58,175),
                new Color(208,0,140),
                new Color(231,104,190));
        configs.add(pinkConfig);

        FingerPlayer.FingerPlayerConfig yellowConfig = new FingerPlayer.FingerPlayerConfig(
                new Color(250,226,89),
                new Color(237,201,0),
                new Color(250,236,161));
        configs.add(yellowConfig);

		fallbackConfig = defaultConfig;
		
	    // Filled by killPlayer when pend is true and drained at the start of each drawFrame.
	    pendingPlayers = new CopyOnWriteArrayList();
	
	    maxPlayers = 32;
        players = new FingerPlayer[maxPlayers];
        slotUsed = new boolean[maxPlayers];
        deadPlayers = new ArrayList();
		
		FingerPlayer helper = new FingerPlayer(fallbackConfig);
		
		// Set before winnerShower.startScale reads it below, so the highlight starts from the same
		// 0.65 scale.
		FingerPlayer.FingerPlayerConfig.baseScale = 0.65f;

        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        winnerShower = new WinnerShower();
        winnerShower.matrix = new float[16];
        // Divisor for the winner animation: duration moves by loopTime/1000 per frame, so a full
        // expand or contract takes about one second; duration starts at 1, fully expanded.
        winnerShower.progress = 1000f;
        winnerShower.player = null;
        winnerShower.duration = 1f;
        winnerShower.state = WinnerShower.State.EXPANDING;
        winnerShower.startTime = 0;
        winnerShower.startScale = FingerPlayer.FingerPlayerConfig.baseScale;
        winnerShower.mesh = new Mesh(new ArcGeometry(300, 1f, 1000f, 365f));
        winnerShower.interpolator = interpolator;

        arcGeometry = FingerPlayer.FingerPlayerConfig.sharedArcGeometry;

		loader = new FingerPlayer.HisteresisLoader(0.66f,1);

		// Fingers mode by default; the public mode field can be replaced later.
		mode = new ModeFingers(this);
	}

	/**
	 * Counts occupied slots by scanning all maxPlayers entries.
	 */
	public final int countPlayers() {
		int count = 0;
		for (int i = 0 ; i < players.length; i++) {
			if (players[i] != null) {
				count++;
			}
		}			
		return count;
	}

	public final void drawFrame(float[] matrixView, int program) {
		long curTime = System.currentTimeMillis();


        applyTransform(matrix, matrixView);


		{
			// Process the player removals queued for this frame
			while (true) {
				// The head is removed only after killPlayer returns, so an entry whose removal
				// throws stays queued; any exception stops draining until the next frame.
				try {
					if (pendingPlayers.size() > 0) {
						FingerPlayer pendingPlayer = pendingPlayers.get(0);
						// pend is false so the player is removed now instead of being queued
						// again.
						killPlayer(pendingPlayer, false);
						pendingPlayers.remove(0);
					} else {
						break;
					}
				} catch (Exception e) {
					Log.e(null, "Skipped syncronization");
					break;
				}
			}
		}
			
		// Remove dead and non-dying
        for (int d = 0; d < deadPlayers.size(); d++) {
            try {
                FingerPlayer dp = deadPlayers.get(d);
                if (dp.state != FingerPlayer.PlayerState.STATE_DYING) {
                    // d still advances after a removal, so the entry that slides into index d is
                    // checked on a later frame.
                    deadPlayers.remove(d);
                    Log.i(null, "Dying player removed #" + d);
                }
            } catch (Exception e) {
            }
        }

        long newFrameTime = System.currentTimeMillis();
		long loopTime = newFrameTime - lastFrameTime;
		lastFrameTime = newFrameTime;
		// The first frame (lastFrameTime 0) or a long pause gives a huge gap; it becomes 0 so the
		// loader does not jump.
		if (loopTime > 1000) {
			loopTime = 0;
		}
        
		
		{
			int stillLoading = 0; // number of players still loading
			int activePlayersCount = 0; // number of active players
			
			for (int i = 0 ; i < players.length; i++) {
				if (players[i] != null) {
					activePlayersCount++;
					// A player counts as still loading until its own eased loader reaches 1.
					if (players[i].loader.getEasedValue() < 1) {
						stillLoading++;
					}
				}			
			}

			// Ask the game mode whether the players are stable
			boolean isStable;
			
			isStable = mode.isStable(activePlayersCount, stillLoading);
			
			// Game state change management
			
			if (state == GameState.WAITING_STABILIZE) {
				winnerShower.state = WinnerShower.State.EXPANDING;
				
				if (isStable) {
					// Only a stopped loader is turned upward; a moving one keeps its direction,
					// with stopOnBottom cleared.
					if (loader.direction == FingerPlayer.HisteresisLoader.State.STOPPED) {						
						loader.direction = FingerPlayer.HisteresisLoader.State.GOING_UP;
					}
					loader.stopOnBottom = false;
				} else {
					loader.stopOnBottom = true;
					loader.direction = FingerPlayer.HisteresisLoader.State.GOING_DOWN;
				}
				
				loader.update(loopTime);
				float easedValue = loader.getEasedValue();
				
				// The sweep runs to 365 degrees, slightly past a full circle; an eased value of
				// 0.5 gives 182.5.
				arcGeometry.angle = 365f*easedValue;

				// Re-arms the build-up sound whenever stability is lost or the arc empties, so it
				// plays once per fill.
				if (!isStable || easedValue <= 0) {
					winSoundPlayed = false;
				}
				
				if (isStable && easedValue >= 0.1f) {
	                if (!winSoundPlayed) {
	                	// SoundPool.play with half the helper volume on both channels, priority 2,
	                	// no loop, normal rate.
	                	float v = SoundEffectHelper.getVolume()/2.f;
	                	SoundEffectHelper.soundPool.play(SoundEffectHelper.buildUpSoundId, v, v, 2, 0, 1);
	                	winSoundPlayed = true;
	                }
				}				
			
				if (isStable && easedValue >= 1) {
					state = GameState.LOADING_RANDOM;
				}
			}
			
			// Not an else-if, so the logic runs in the same frame the arc completes, and the state
			// moves on at once.
			if (state == GameState.LOADING_RANDOM) {
				mode.runGameLogic();
				
				state = GameState.GAME_ENDED;
			}
			
			if (state == GameState.GAME_ENDED) {
				if (mode.isGameEnded()) {
					state = GameState.WAITING_STABILIZE;
					// Sends the arc back down so a new round needs a fresh stable fill.
					loader.stopOnBottom = true;
					loader.direction = FingerPlayer.HisteresisLoader.State.GOING_DOWN;
				}
			}

			int counter = 0;

            // Dying players are drawn before living ones, so living fingers appear on top.
            for (int d = 0; d < deadPlayers.size(); d++) {
                try {
                    FingerPlayer dp = deadPlayers.get(d);
                    dp.draw(matrixView, program);
                    counter++;
                } catch (Exception e) {
                }
            }

            // FR: Dibujo normal de los players
            for (int i = 0 ; i < players.length; i++) {
                FingerPlayer fingerPlayer = players[i];
                if (fingerPlayer != null) {
                    fingerPlayer.draw(matrixView, program);
                    counter++;
                }
            }
            // counter holds dying plus living players here; the log fires only when that total
            // changes.
            if (counter != livingCount) {
                Log.i(null, "Living: " + counter);
            }
            livingCount = counter;
			
			        	
        	// Drops the winner once it has fully died and re-arms expansion for the next winner.
        	if (winnerShower.player != null 
        			&& winnerShower.player.state == FingerPlayer.PlayerState.STATE_DEAD) {

	        	winnerShower.player = null;
	        	winnerShower.state = WinnerShower.State.EXPANDING;
        	}
			
			winnerShower.copyStateFromPlayer();

            // FR: Calcular los cambios de tamaño del ganador (para las animaciones)

            long countersTime = System.currentTimeMillis();
            // startTime serves as the winner animation's own last-frame timestamp, separate from
            // lastFrameTime.
            loopTime = countersTime - winnerShower.startTime;

            winnerShower.startTime = countersTime;

            if (loopTime > 1000) {
                loopTime = 0;
            }

            Vector3 winnerScale = new Vector3();

            if (winnerShower.state == WinnerShower.State.EXPANDING) {
                float winnerTimeMultiplier = loopTime / winnerShower.progress;
                winnerShower.duration += winnerTimeMultiplier;
            } else if (winnerShower.state == WinnerShower.State.CONTRACTING){
                float winnerTimeMultiplier = -loopTime / winnerShower.progress;
                winnerShower.duration += winnerTimeMultiplier;
            }
            // Clamped to 0..1 because the interpolator expects that range.
            winnerShower.duration = Math.max(0, Math.min(1, winnerShower.duration));

            float factor = winnerShower.interpolator.getInterpolation(winnerShower.duration);
            // Duration 0 gives scale 0.65; duration 1 gives 0.65 + 10 = 10.65.
            factor = winnerShower.startScale + factor * 10; // 10 - SIZEUP FACTOR

            winnerScale.set(factor, factor);

            winnerShower.scale.set(winnerScale);

            float[] matrix = winnerShower.matrix;
            winnerShower.applyTransform(matrix, matrixView);
            winnerShower.mesh.draw(matrix, program);

            // An unfinished winner animation counts as a drawn item, keeping the game busy.
            if (!(winnerShower.duration >= 1)) {
                counter++;
            }

            // Idle fires once per transition, since lastLivingCount becomes 0 or less and blocks
            // repeats.
            if (counter <= 0) {
                if(lastLivingCount != 0 && (curTime - lastBusyTime > 0)) {
                    if(idleCallback != null)
                        idleCallback.run();
                    lastLivingCount = counter;
                }
                lastIdleTime = curTime;
            } else if(counter != 0 && lastLivingCount <=0 && (curTime - lastIdleTime > 0)) {
                // Busy fires when items appear after an idle frame or at start; lastBusyTime gates
                // the next idle call.
                if(busyCallback != null)
                    busyCallback.run();
                lastLivingCount = counter;
                lastBusyTime = curTime;
            }
         }	
	}

    /**
     * Copy-on-write list of players waiting to be removed on the next frame.
     */
    public final CopyOnWriteArrayList<FingerPlayer> pendingPlayers;
    // optional bool to pend the deletion for next run

    public final void killPlayer(final FingerPlayer player, final boolean pend) {

		// The queue holds at most 20; beyond that, or when pend is false, removal happens
		// immediately.
		if(pend && pendingPlayers.size() < 20)
		{
			pendingPlayers.add(player);
			return;
		}

		if(player == null) return;
        for (int i = 0; i < players.length; i++) {
            final FingerPlayer fingerPlayer = players[i];
            // Matches by identity, and only the first matching slot is cleared.
            if (fingerPlayer == player) {
                Log.i(null, "Killing player #" + i);
				try {
					// If startDying throws, the player is not added to deadPlayers, but its slot
					// is still cleared below.
					players[i].startDying();
                    deadPlayers.add(players[i]);
				} catch (Exception e) {
				}
				players[i] = null;
                // Any removal drains the arc, so the remaining fingers must stabilize again.
                loader.stopOnBottom = false;
                loader.direction = FingerPlayer.HisteresisLoader.State.GOING_DOWN;
                return;
            }
        }
    }
}
