/*
 * Holds position, rotation in degrees and scale, and turns them into a matrix under a parent.
 */
package com.ObdeVex;

import android.opengl.Matrix;

public class Object3D {
    public Color color = new Color();
    public final Vector3 position = new Vector3();
    public final Vector3 rotation = new Vector3();
    public final Vector3 scale = new Vector3(1.0f, 1.0f, 1.0f);

    public final void applyTransform(float[] result, float[] source) {
        // result = source·T·Rx·Ry·Rz·S, so a vertex is scaled, rotated about z, y, then x, then
        // translated; result needs source.length entries.
        System.arraycopy(source, 0, result, 0, source.length);
        Matrix.translateM(result, 0, position.x, position.y, position.z);
        Matrix.rotateM(result, 0, rotation.x, 1.0f, 0.0f, 0.0f);
        Matrix.rotateM(result, 0, rotation.y, 0.0f, 1.0f, 0.0f);
        Matrix.rotateM(result, 0, rotation.z, 0.0f, 0.0f, 1.0f);
        Matrix.scaleM(result, 0, scale.x, scale.y, scale.z);
    }
}
