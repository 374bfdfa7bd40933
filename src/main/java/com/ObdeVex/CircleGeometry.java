/*
 * Holds circle settings only; adds no vertices, so its lists stay empty.
 */
package com.ObdeVex;

public class CircleGeometry extends Geometry {
    public int segments;
    public float radius;
}
