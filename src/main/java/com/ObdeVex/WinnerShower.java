/*
 * Object3D that follows a player: it carries a mesh, a phase flag and timing fields, and
 * copyStateFromPlayer syncs position and color.
 */
package com.ObdeVex;

import android.view.animation.Interpolator;

import com.tl.roulette.finger.FingerPlayer;

public class WinnerShower extends Object3D {
    public State state;
    public FingerPlayer player;
    public Mesh mesh;
    public float duration;
    public Float startScale;
    public float[] matrix;
    public long startTime;
    public Interpolator interpolator;
    public float progress;

    public enum State
    {
        CONTRACTING,
        EXPANDING;

        private State() {
        }

    }

    /**
     * Copies field by field, so mesh keeps its own Color and later player changes need another
     * call; mesh must be non-null when player is set.
     */
    public final void copyStateFromPlayer() {
        if (this.player != null) {
            Vector3 playerPosition = this.player.position;
            this.position.x = playerPosition.x;
            this.position.y = playerPosition.y;
            this.position.z = playerPosition.z;
            Color color = this.player.color;
            mesh.color.red = color.red;
            mesh.color.green = color.green;
            mesh.color.blue = color.blue;
            mesh.color.alpha = color.alpha;
        }
    }
}
