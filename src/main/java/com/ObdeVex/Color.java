/*
 * Float RGBA color in the 0–1 range; components is scratch space that Mesh fills from the fields
 * before upload.
 */
package com.ObdeVex;

public class Color {
    public float alpha;
    public float blue;
    public float[] components;
    public float green;
    public float red;

    public Color() {
        this.components = new float[4];
        this.red = 0.0f;
        this.green = 0.0f;
        this.blue = 0.0f;
        this.alpha = 1.0f;
    }

    public Color(int red, int green, int blue) {
        this.alpha = 1.0f;
        this.components = new float[4];
        // Maps 0–255 to 0–1: 255 gives 1.0.
        this.red = red / 255.0f;
        this.green = green / 255.0f;
        this.blue = blue / 255.0f;
    }

    /**
     * Blends channels linearly, unclamped: t 0.25 takes red 0 to 1 to 0.25; alpha is fixed at 1.
     */
    public static Color lerp(Color from, Color to, float t) {
        float inverse = 1.0f - t;
        float red = (from.red * inverse) + (to.red * t);
        float green = (to.green * t) + (from.green * inverse);
        float blue = (inverse * from.blue) + (to.blue * t);
        Color result = new Color(0);
        // Color(int) sets nothing, so components is created here.
        result.components = new float[4];
        result.red = red;
        result.green = green;
        result.blue = blue;
        result.alpha = 1.0f;
        return result;
    }

    public Color(int i) {
    }
}
