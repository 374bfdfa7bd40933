/*
 * Draws one finger marker as a disc with a ring and an arc, driven by a small state machine. grow
 * scales it up from a start size, startDying shrinks it until it is dead, and sleeping holds it at
 * full size. On each frame, draw advances the state from wall-clock time, spins and pulses the
 * marker, eases the ring sweep through HisteresisLoader, and blends colors while a fade is active.
 * The circle and arc geometries are static, so every player shares them; only meshes and colors
 * belong to each player.
 */
package com.tl.roulette.finger;

import android.opengl.GLES20;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.ObdeVex.ArcGeometry;
import com.ObdeVex.CircleGeometry;
import com.ObdeVex.Color;
import com.ObdeVex.Mesh;
import com.ObdeVex.Object3D;
import com.ObdeVex.Vector3;

import java.util.ArrayList;

public class FingerPlayer extends Object3D {

    public enum PlayerState {
        STATE_DEAD,
        STATE_DYING,
        STATE_GROWING,
        STATE_SLEEPING,
        STATE_STABILIZING
    }

    /**
     * Only the three colors differ between configs; every other field is a fixed constant, and
     * baseScale is static.
     */
    public static class FingerPlayerConfig {
        public final Integer segments = 200;

        public Color bodyColor = new Color();
        public Color ringColor = new Color();
        public Color arcColor = new Color();
        public final int growDuration = 450;
        public final int dyingDuration = 300;
        public final float initialScale = 0.3f;
        public final Float rotationSpeed = -0.67f;
        public final Float circleRadius = 0.365f;
        public final Float arcRadius = 0.45000002f;
        public final Float arcWidth = 0.1f;
        /**
         * Loader progress per second going up and down; at 1.0 a full sweep takes one second.
         */
        public final double loaderRise = 1.0;
        public final double loaderFall = 1.0;

        public static ArcGeometry sharedArcGeometry;
        public static Float baseScale = 0.5f;

        public FingerPlayerConfig(Color bodyColor, Color ringColor, Color arcColor) {
            this.bodyColor = bodyColor;
            this.ringColor = ringColor;
            this.arcColor = arcColor;
        }
    }

    public static OvershootInterpolator overshootInterpolator;
    public final float[] matrix = new float[16];

    public FingerPlayerConfig config;

    public final Mesh bodyMesh;
    public final Mesh ringMesh;
    public final Mesh arcMesh;
    public PlayerState state = PlayerState.STATE_SLEEPING;
    public float dyingStartScale = 1.0f;
    public float growStartScale = 0.0f;
    public long lastUpdateTime = 0;

    public long stateChangeTime = 0;

    /**
     * Random value in [0,1) fixed per player; it sets the start rotation and offsets the size
     * pulse so markers don't pulse in step.
     */
    public final double phase;
    public final HisteresisLoader loader;

    public boolean colorFading = false;
    public Color bodyStartColor = null;
    public Color ringStartColor = null;
    public Color arcStartColor = null;
    public long colorFadeStart = 0;
    public long colorFadeDuration = 0;

    public int deathDelay = 0;

    public static CircleGeometry sharedCircleGeometry;
    /**
     * Geometry of ringMesh, separate from FingerPlayerConfig.sharedArcGeometry used by arcMesh,
     * though both are built with the same arguments.
     */
    public static ArcGeometry sharedArcGeometry;

    public FingerPlayer(FingerPlayerConfig config) {
        this.config = config;

        // Built once, from the first config seen, so later configs never change its segments or
        // radius.
        if (sharedCircleGeometry == null) {
            CircleGeometry circle = new CircleGeometry();
            circle.segments = config.segments;
            circle.radius = config.circleRadius;
            circle.drawMode = GLES20.GL_TRIANGLE_FAN;

            // center vertex followed by the rim vertices (triangle fan)
            ArrayList<Vector3> vertices = circle.vertices;
            vertices.clear();
            vertices.add(new Vector3(0.0f, 0.0f, 0.0f));

            // With 200 segments the loop runs 201 times (i <= segments), so the last rim vertex
            // repeats the first at 2π and closes the fan: 202 vertices counting the center.
            for (int i = 0; i <= circle.segments; i++) {
                double angle = 2 * Math.PI / circle.segments * i;
                float x = (float) Math.cos(angle) * circle.radius;
                float y = (float) Math.sin(angle) * circle.radius;
                vertices.add(new Vector3(x, y, 0.0f));
            }

            circle.vertexDirty = true;

            sharedCircleGeometry = circle;
        }

        bodyMesh = new Mesh(sharedCircleGeometry);

        if (sharedArcGeometry == null) {
            sharedArcGeometry = new ArcGeometry(config.segments, config.arcRadius, config.arcWidth, 0);
        }

        ringMesh = new Mesh(sharedArcGeometry);

        if (FingerPlayerConfig.sharedArcGeometry == null) {
            FingerPlayerConfig.sharedArcGeometry = new ArcGeometry(config.segments, config.arcRadius, config.arcWidth, 0);
        }

        arcMesh = new Mesh(FingerPlayerConfig.sharedArcGeometry);

        if (overshootInterpolator == null) {
            overshootInterpolator = new OvershootInterpolator();
        }

        loader = new HisteresisLoader(this.config.loaderRise, this.config.loaderFall);
        phase = Math.random();

        rotation.z = (float) phase * 360;
    }

    /**
     * immediate sets scale to 0.5 * 0.3 = 0.15 and grows from 0; otherwise growth resumes from the
     * current scale.x relative to baseScale, e.g. 0.25 / 0.5 = 0.5. The loader runs down and
     * bounces back up at 0 instead of stopping.
     */
    public void grow(boolean immediate) {
        state = PlayerState.STATE_GROWING;
        if (immediate) {
            scale.x = scale.y = FingerPlayerConfig.baseScale * config.initialScale;
            growStartScale = 0;
        }
        else {
            growStartScale = scale.x / FingerPlayerConfig.baseScale;
        }
        loader.stopOnBottom = false;
        loader.direction = HisteresisLoader.State.GOING_DOWN;
        stateChangeTime = System.currentTimeMillis();
    }

    /**
     * The loader runs down and stops at 0, and the state change is dated deathDelay ms ahead, so
     * draw's time stays 0 and a winner's 1200 ms delay holds its size for 1.2 s before it shrinks.
     */
    public void startDying() {
        state = PlayerState.STATE_DYING;
        loader.stopOnBottom = true;
        loader.direction = HisteresisLoader.State.GOING_DOWN;
        dyingStartScale = scale.x / FingerPlayerConfig.baseScale;
        stateChangeTime = System.currentTimeMillis() + deathDelay;
    }

    public void draw(float[] cameraView, int program) {

        if (config == null) {
            Log.i(null, "Configuration object is null. skiping");
            return;
        }

        if (!colorFading) {
            bodyMesh.color = config.bodyColor;
            ringMesh.color = config.ringColor;
            arcMesh.color = config.arcColor;
            color = bodyMesh.color;
        } else {
            long now = System.currentTimeMillis();
            // Fraction of the fade done, clamped to [0,1]: 250 ms into a 1000 ms fade gives 0.25.
            // Meshes without a start color keep their last color.
            float relativeTime = (float) ((now - colorFadeStart) / (colorFadeDuration * 1.0));
            double elapsed = Math.max(0.0, Math.min(1.0, relativeTime));

            if (bodyStartColor != null) { bodyMesh.color = Color.lerp(bodyStartColor, config.bodyColor, (float) elapsed); }
            if (ringStartColor != null) { ringMesh.color = Color.lerp(ringStartColor, config.ringColor, (float) elapsed); }
            if (arcStartColor != null) { arcMesh.color = Color.lerp(arcStartColor, config.arcColor, (float) elapsed); }
        }

        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - lastUpdateTime;
        lastUpdateTime = currentTime;
        long time = Math.max(currentTime - stateChangeTime, 0);

        // A gap over a second, such as the first frame when lastUpdateTime is 0, advances neither
        // the rotation nor the loader.
        if (elapsedTime > 1000) {
            elapsedTime = 0;
        }

        // Over 1000 ms this adds 1000 / 2.78 * -0.67, about -241, in the same units as the initial
        // phase * 360.
        rotation.z += (elapsedTime / 2.78f) * config.rotationSpeed;

        loader.update(elapsedTime);
        // sharedArcGeometry is static, so this write reaches every player's ring mesh; the eased
        // 0..1 becomes a sweep of 0 to 365.
        sharedArcGeometry.angle = 365 * loader.getEasedValue();

        Vector3 scaleVector = new Vector3();
        scaleVector.x = scaleVector.y = FingerPlayerConfig.baseScale * 1.0f;

        if (state == PlayerState.STATE_SLEEPING) {
            // nothing
        }
        else if (state == PlayerState.STATE_DYING) {
            // Shrinks by 1/300 of full size per ms: from 1.0 it is 0.5 after 150 ms and reaches
            // the 0.01 floor near 297 ms, which marks the player DEAD.
            float realScale = dyingStartScale - (time / ((float) config.dyingDuration));
            realScale = Math.max(0.01f, Math.min(realScale, 1.0f));

            scaleVector.x = scaleVector.y = FingerPlayerConfig.baseScale * realScale;

            if (realScale <= 0.01f) {
                state = PlayerState.STATE_DEAD;
            }
        }
        else if (state == PlayerState.STATE_DEAD) {
            scaleVector.y = 0;
            scaleVector.x = 0;
        }
        else if (state == PlayerState.STATE_GROWING) {
            // Progress over 450 ms feeds an OvershootInterpolator, which rises past 1 before
            // settling; the clamp caps that at full size, and at 450 ms the player goes back to
            // sleeping.
            float relativeTime = time / ((float) config.growDuration);
            float factor = overshootInterpolator.getInterpolation(relativeTime);
            float realScale = growStartScale + factor * (1.0f - growStartScale);
            realScale = Math.max(0.01f, Math.min(realScale, 1.0f));

            scaleVector.x = scaleVector.y = FingerPlayerConfig.baseScale * realScale;

            if (time >= config.growDuration) {
                state = PlayerState.STATE_SLEEPING;
            }
        }

        // The pulse sin(...)/16 + 1 ranges from 0.9375 to 1.0625, with a period of 2π * 152, about
        // 955 ms.
        float factor = (float) (Math.sin((phase * 3.14) + (currentTime / 152.0)) / 16.0) + 1f;
        Vector3 finalScale = this.scale;

        // Written into the inherited scale, which grow and startDying read later, so their start
        // sizes include this pulse.
        finalScale.setComponents(
                scaleVector.x,
                scaleVector.y,
                scaleVector.z);

        finalScale.x *= factor;
        finalScale.y *= factor;
        finalScale.z *= factor;

        // transform
        // Writes into the reused matrix field, so no array is allocated each frame.
        applyTransform(matrix, cameraView);

        // draw

        bodyMesh.draw(matrix, program);
        ringMesh.draw(matrix, program);
        arcMesh.draw(matrix, program);
    }

    /**
     * Progress in [0,1] that climbs at riseRate and falls at fallRate per second, stepped in ms.
     * Going up, it stays clamped at 1 until a caller turns it down.
     */
    public static class HisteresisLoader {
        public enum State { GOING_DOWN, GOING_UP, STOPPED }

        public boolean stopOnBottom = false;
        public double progress = 0.0;
        public State direction = State.GOING_UP;

        public final AccelerateDecelerateInterpolator easing;
        public final double fallRate;
        public final double riseRate;

        public HisteresisLoader(double rise, double fall) {
            riseRate = rise;
            fallRate = fall;
            easing = new AccelerateDecelerateInterpolator();
        }

        public void update(float timeInMillis) {
            if (direction == State.STOPPED) {
                return;
            }

            double rate = 0;

            if (direction == State.GOING_UP) {
                rate = riseRate;
            }
            else if (direction == State.GOING_DOWN) {
                // At the bottom with stopOnBottom set, it stops once, clears the flag and skips
                // the step; otherwise it turns up and climbs in this same call.
                if (progress <= 0) {
                    if (stopOnBottom) {
                        direction = State.STOPPED;
                        stopOnBottom = false;
                        return;
                    }
                    else {
                        direction = State.GOING_UP;
                    }
                }

                rate = direction == State.GOING_UP ? riseRate : -fallRate;
            }

            // The step is rate * ms / 1000, so 250 ms at rate 1.0 moves progress by 0.25.
            progress = progress + (rate * timeInMillis / 1000);
            progress = Math.max(0.0f, Math.min(1.0f, (float)progress));
        }

        /**
         * The ease starts and ends slowly, and 0.5 maps to 0.5.
         */
        public float getEasedValue() {
            float value = (float) Math.max(0.0f, Math.min(1.0f, (float) progress));
            value = easing.getInterpolation(value);
            return value;
        }
    }
}
