package com.ObdeVex;

import android.opengl.GLES20;

import java.util.ArrayList;

public class ArcGeometry extends Geometry {
    public float angle;
    public final int segments;

    public ArcGeometry(int segments, float innerRadius, float outerRadius, float angle) {
        this.segments = segments;
        this.angle = angle;
        // A strip is not GL_TRIANGLES, so Mesh.draw takes the glDrawArrays path.
        this.drawMode = GLES20.GL_TRIANGLE_STRIP;
        vertices.clear();
        // Inner vertices sit at innerRadius and outer ones at innerRadius * scale, which is
        // outerRadius + innerRadius; with inner 10 and outer 5, scale is 1.5 and the outer ring
        // lands at 15.
        float scale = (outerRadius + innerRadius) / innerRadius;
        int index = 0;
        // Each step adds an inner and an outer vertex of the triangle strip
        while (true) {
            if (index <= this.segments) {
                // Theta runs clockwise from 0 to -2π, and index == segments repeats the first pair
                // so a full angle closes the ring.
                double theta = (-((Math.PI * 2) / this.segments)) * index;
                float cos = ((float) Math.cos(theta)) * innerRadius;
                float sin = ((float) Math.sin(theta)) * innerRadius;
                vertices.add(new Vector3(cos, sin));
                vertices.add(new Vector3(cos * scale, sin * scale));
                index++;
            } else {
                this.vertexDirty = true;
                return;
            }
        }
    }

    // Only the part of the arc covered by the angle (in degrees) is drawn
    @Override
    public final int getVertexCount() {
        // Pairs scale with angle out of 360; with 32 segments and 90 degrees, 33/360*90 truncates
        // to 8 pairs, giving 16 vertices. Under 4 vertices no strip triangle forms, so nothing is
        // drawn.
        int count = ((int) (((this.segments + 1) / 360.0f) * this.angle)) * 2;
        if (count < 4) {
            count = 0;
        }
        return count > this.vertices.size() ? this.vertices.size() : count;
    }
}
