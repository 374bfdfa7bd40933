/*
 * Mutable three-float vector; values is a scratch array that Mesh fills before buffering and is
 * not kept in step with x, y, z.
 */
package com.ObdeVex;

public class Vector3 {
    public float x;
    public float y;

    public final float[] values;
    public float z;

    public Vector3() {
        this.values = new float[3];
        this.x = 0.0f;
        this.y = 0.0f;
        this.z = 0.0f;
    }

    /**
     * z defaults to 0 for flat geometry.
     */
    public Vector3(float x, float y) {
        this.values = new float[3];
        this.x = x;
        this.y = y;
        this.z = 0.0f;
    }

    public Vector3(float x, float y, float z) {
        this.values = new float[3];
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Leaves z untouched.
     */
    public final void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final void set(Vector3 other) {
        setComponents(other.x, other.y, other.z);
    }

    public final void setComponents(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public final Object clone() {
        // Copies only x, y, z; the clone gets its own zeroed values array.
        return new Vector3(this.x, this.y, this.z);
    }
}
