/*
 * Adds nothing to Geometry, so it draws as empty GL_TRIANGLES.
 */
package com.ObdeVex;

public class SquareGeometry extends Geometry {
}
