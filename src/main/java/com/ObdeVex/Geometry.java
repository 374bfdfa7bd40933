package com.ObdeVex;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

/**
 * The dirty flags tell Mesh to rebuild its native buffers on the next draw. GL_TRIANGLES is
 * drawn through the indices.
 */
public class Geometry {
    public boolean indexDirty = true;
    public ShortBuffer indices;
    public int drawMode = GLES20.GL_TRIANGLES;
    public final ArrayList<Vector3> vertices = new ArrayList<Vector3>();
    public final ArrayList faces = new ArrayList();
    public boolean vertexDirty = true;
    public FloatBuffer vertexBuffer;

    public int getVertexCount() {
        return this.vertices.size();
    }
}
