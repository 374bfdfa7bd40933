/*
 * An OpenGL ES 2.0 view that is also its own renderer. It turns each touch event into game
 * players. init must run first, because it creates the game, sets the pixel size of one game unit
 * and registers the renderer. onSurfaceCreated builds a flat-color shader program.
 * onSurfaceChanged sets a projection centred on the view and stores the offset and scale that
 * onTouchEvent uses to turn pixels into game units. onDrawFrame hands the combined matrix and the
 * program to the game for drawing.
 */
package com.tl.roulette.finger.views;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.ObdeVex.ShaderProgram;
import com.ObdeVex.Vector3;
import com.cc.common.util.DensityUtil;
import com.tl.roulette.finger.ChwaziGame;
import com.tl.roulette.finger.FingerPlayer;
import com.tl.roulette.finger.GameMode;
import com.tl.roulette.finger.SoundEffectHelper;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ChwaziSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {

	public ShaderProgram shaderProgram;
	/**
	 * This list is reused by every touch event and holds only the fingers of the most recent one.
	 */
	public final ArrayList<ScreenFinger> touches = new ArrayList<ScreenFinger>();
	
	public ChwaziGame getGame() {
		return this.game;
	}
	
	// mvpMatrix is an abbreviation for "Model View Projection Matrix"
	public final float[] mvpMatrix = new float[16];
	public final float[] projectionMatrix = new float[16];
	public final float[] viewMatrix = new float[16];
	
	/**
	 * These are set in onSurfaceChanged and read by onTouchEvent to map pixels to game units.
	 */
	public float offsetX, offsetY, scaleX, scaleY;
	
	public ChwaziGame game;
	public int unitSize;
	public ChwaziSurfaceView surfaceView;
	
	@Override
	public final void onDrawFrame(GL10 gl) {
		
		// Clear r,g,b and depth buffers
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        
        // Set which faces are culled
        GLES20.glCullFace(GLES20.GL_FRONT_AND_BACK);
        
        // Set the camera position and view direction.
        Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, -1f, 0f, 0f, 0f, 0f, 1.0f, 0.0f);
        
        // Calculate the MVP matrix
        Matrix.multiplyMM(mvpMatrix, 0, viewMatrix, 0, projectionMatrix, 0);
        
        // Draw the game
        if (shaderProgram.programHandle < 0) {
        	Log.e("ShaderProgram", "Program could not be found!");
        }
        // The game does all the drawing; this view only supplies the matrix and the program
        // handle.
        game.drawFrame(mvpMatrix, shaderProgram.programHandle);
	}
	
	/**
	 * Checks the last OpenGL error
	 */
	public static void checkGlError(String op)
	{
		// The loop throws on the first error it finds, so at most one error is logged per call.
		int error;
		while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR)
		{
			Log.e(null, op + ": glError " + error);
			throw new RuntimeException(op + ": glError " + error);
		}
	}
	
	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		// Update viewport to cover all surface
		GLES20.glViewport(0, 0, width, height);
		// Worked example: a surface of 1080x1920 with unitSize 450 gives w 2.4 and h 4.27. That
		// makes offsetX -1.2 and offsetY 2.13, with scaleX 450 and scaleY -450. The negative
		// scaleY flips y, so that screen top maps to +2.13 and the pixel centre (540,960) maps to
		// (0,0).
		float h = height / (float) unitSize;
		float w = width / (float) unitSize;
		this.offsetX = -w / 2;
		this.offsetY = h / 2;
		this.scaleX = width / (-offsetX - offsetX);
		this.scaleY = height / (-offsetY - offsetY);
		// Left and right are passed as +w/2 and -w/2, which mirrors x. The camera sits at z=-1
		// looking toward the origin, which mirrors x as well, so the two flips cancel.
		Matrix.orthoM(projectionMatrix, 0, -offsetX, offsetX, -offsetY, offsetY, -2f, 2f);
	}
	
	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLES20.glClearColor(5f / 255f, 5f / 255f, 5f / 255f, 1f);
		
		// The handles start at -1 so that onDrawFrame can tell when no program has been built yet.
		shaderProgram = new ShaderProgram();
		shaderProgram.fragmentShaderHandle = -1;
		shaderProgram.programHandle = -1;
		shaderProgram.vertexShaderHandle = -1;
		
		// The vertex stage moves each position by uMVPMatrix, and the fragment stage fills with
		// the single color vColor. The game supplies both uniforms and the vPosition attribute
		// under these names.
		String VertexShader =
				"uniform mat4 uMVPMatrix;"
				+ "attribute vec4 vPosition;"
				+ "void main() {"
				+ "  gl_Position = uMVPMatrix * vPosition;"
				+ "}";
		
		String FragmentShader =
				"precision mediump float;"
				+ "uniform vec4 vColor;"
				+ "void main() {"
				+ "  gl_FragColor = vColor;"
				+ "}";
		
		
		shaderProgram.vertexShaderSource = VertexShader;
		shaderProgram.fragmentShaderSource = FragmentShader;

		int vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
		GLES20.glShaderSource(vertexShader, shaderProgram.vertexShaderSource);
		GLES20.glCompileShader(vertexShader);
		shaderProgram.vertexShaderHandle = vertexShader;
		
		int fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
		GLES20.glShaderSource(fragmentShader, shaderProgram.fragmentShaderSource);
		GLES20.glCompileShader(fragmentShader);
		shaderProgram.fragmentShaderHandle = fragmentShader;
		
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, shaderProgram.vertexShaderHandle);
		GLES20.glAttachShader(program, shaderProgram.fragmentShaderHandle);
		GLES20.glLinkProgram(program);
		shaderProgram.programHandle = program;
		
		Log.i("ShaderProgram", "Shader program compiled: " + shaderProgram.programHandle);
	}

	public ChwaziSurfaceView(Context context) {
		super(context);
	}

	public ChwaziSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Creates the game and makes this view its own OpenGL ES 2.0 renderer; a game unit is 150 dp.
	 */
	public void init() {
		game = new ChwaziGame(getContext());
		// One game unit is 150 dp converted to pixels. The projection and the touch mapping both
		// divide by this value.
		unitSize = DensityUtil.dip2px(getContext(), 150);
		setEGLContextClientVersion(2);
		setRenderer(this);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		int actionIndex = event.getActionIndex();
		int eventPointerId;
        // For an up action, the index of the lifting pointer is left out so that its finger counts
        // as gone. For every other action, all pointers are kept. This value is a pointer index,
        // not an id.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_POINTER_UP) {
        	eventPointerId = -1;
        } else {
        	eventPointerId = actionIndex;
        }
        
        ArrayList<ScreenFinger> fingers = touches;
        fingers.clear();
        int touchCount = event.getPointerCount();
        for (int j = 0; j < touchCount; j++) {
        	int id = event.getPointerId(j);
			if (eventPointerId != j) {
				float x = event.getX(j);
				float y = event.getY(j);
				ScreenFinger finger = new ScreenFinger();
				finger.x = x;
				finger.y = y;
				finger.pointerId = id;

				fingers.add(finger);
			}
		}
        
        for (int j = 0; j < fingers.size(); j++) {
			ScreenFinger finger = fingers.get(j);
			// This converts pixels to game units with the values from onSurfaceChanged. With the
			// numbers above, a touch at (0,0) becomes (-1.2, 2.13).
			finger.x = (finger.x / scaleX) + offsetX;
			finger.y = (finger.y / scaleY) + offsetY;
		}
        
        boolean readyToStart = game.mode.isReadyToStart();
        boolean[] slotUsed = game.slotUsed;
        
        // Slots marked below are kept. Every player whose slot stays false is killed after the
        // loop.
        for (int j = 0; j < slotUsed.length; j++) {
			slotUsed[j] = false;
		}
        
        for (int j = 0; j < fingers.size(); j++) {
        	FingerPlayer player = null;
        	ScreenFinger finger = fingers.get(j);
        	
        	int id = finger.pointerId;
        	// Pointer ids index the players array directly, so a pointer whose id falls outside
        	// the array never gets a player.
        	if (id >= game.players.length || id < 0) {
				Log.i(null, "Player is null. Skiping");
				continue;
			}
        	
        	player = game.players[id];
			if (player == null) {
				GameMode mode = game.mode;
				if (mode != null) {
					// The mode is reset every time a finger lands on an empty slot, even when new
					// players are not allowed.
					mode.reset();
				}
				
				// New players are created only while the mode reports that it is ready to start.
				// Until then, new fingers are ignored.
				if (!readyToStart) {
					continue;
				}
				
				// look for a dead player close enough to be reused
				Vector3 newPosition = new Vector3(finger.x, finger.y);
				final int r = 0;
				for (int k = 0; k < game.deadPlayers.size(); k++) {
					boolean canReUse = false;
					
					try {
						FingerPlayer p = game.deadPlayers.get(k);
						Vector3 v = p.position;
						if (v == null) {
							continue;
						}
						
						Vector3 distance = new Vector3();
						distance.x = v.x - newPosition.x;
						distance.y = v.y - newPosition.y;
						distance.z = v.z - newPosition.z;
						float length = (float) Math.sqrt((distance.x * distance.x) + (distance.y * distance.y) + (distance.z * distance.z));
						if (length < r) {
							canReUse = true;
							player = p;
						}
					} catch (Exception e) {
					}
					
					if (canReUse) {
						game.deadPlayers.remove(k);
						break;
					}
				}
				
				if (player == null) {
					// A new player grows and plays a sound chosen by pointer id modulo the number
					// of sounds. For example, id 5 with four sounds plays soundIds[1].
					player = game.mode.createPlayer();
					if (player != null) {
						player.grow(true);
						// grow sound
						int soundId = SoundEffectHelper.soundIds[id % SoundEffectHelper.soundIds.length];
						float volume = SoundEffectHelper.getVolume();
						
						SoundEffectHelper.soundPool.play(soundId, volume, volume, 0, 0, 1);
					}
				} else {
					player.grow(false);
				}
			}
        	
        	if (player == null) {
				Log.i(null, "Player is null. Skiping");
				continue;
			}
        	
        	// move the player to its position
        	player.position.x = finger.x;
        	player.position.y = finger.y;
			
			// A newly made player is stored in the slot of its pointer id, so the same pointer
			// finds it on later events.
			if (game.players[id] == null) {
        		if (id < game.players.length && id >= 0) {
        			game.players[id] = player;        			
        			Log.i(null, "Player alocated at #" + id);
        		} else {
        			Log.i(null, "COULD NOT ALLOCATE PLAYER! #" + id);
        		}
        		
        		Log.i(null, "Player created and growing up: #" + id);
        	}
        	
			slotUsed[id] = true;
        }
        
        FingerPlayer[] players = game.players;
        // Any player whose pointer is missing from this event is killed. The click plays only
        // while the game waits to stabilize and the player has finished growing.
        for (int j = 0; j < slotUsed.length; j++) {
			FingerPlayer player = players[j];
			if (player!= null && !slotUsed[j]) {
				if (game.state == ChwaziGame.GameState.WAITING_STABILIZE && player.state != FingerPlayer.PlayerState.STATE_GROWING) {	
					SoundEffectHelper.playSound();
				}
				game.killPlayer(player, true);
			}
		}
        
		// The event is always consumed, so this view keeps receiving the rest of the gesture.
		return true;
	}
	
	/**
	 * The pointer id and position of one finger. The position is in pixels until onTouchEvent
	 * converts it to game units.
	 */
	public static class ScreenFinger {
		public int pointerId;
		public float x;
		public float y;
	}
}
