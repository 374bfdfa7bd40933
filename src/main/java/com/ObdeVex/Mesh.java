/*
 * Draws one Geometry with a given GL program in a fixed order: build the model matrix from the
 * parent matrix, bind positions to vPosition, set vColor from the inherited color and uMVPMatrix
 * from the matrix, then issue the draw call. Native vertex and index buffers live on the geometry
 * and are rebuilt only when missing or flagged dirty, so code that edits vertices must set
 * vertexDirty. The program must expose those three names.
 */
package com.ObdeVex;

import android.opengl.GLES20;
import android.util.Log;

import com.tl.roulette.finger.views.ChwaziSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class Mesh extends Object3D {
    public final Geometry geometry;
    public int positionHandle;
    public final String tag = "Mesh";
    /**
     * Reused scratch matrix, overwritten on every draw with the parent matrix times this object's
     * transform.
     */
    public final float[] modelMatrix = new float[16];

    public Mesh(Geometry geometry) {
        this.geometry = geometry;
    }

    public final void draw(float[] parentMatrix, int program) {
        if (geometry == null) {
            Log.i(this.tag, "Geometry is null. skiping");
            return;
        }
        float[] matrix = this.modelMatrix;
        applyTransform(matrix, parentMatrix);
        GLES20.glUseProgram(program);
        int positionLocation = GLES20.glGetAttribLocation(program, "vPosition");
        this.positionHandle = positionLocation;
        // positionHandle is kept so the same attribute array is disabled at the end.
        GLES20.glEnableVertexAttribArray(positionLocation);
        if (geometry.vertexBuffer == null || geometry.vertexDirty) {
            ArrayList<Vector3> vertices = geometry.vertices;
            int size = vertices.size();
            // Twelve bytes per vertex, three 4-byte floats: 10 vertices need 120 bytes. Direct,
            // native-order memory is what GL reads from a client buffer.
            ByteBuffer vertexBytes = ByteBuffer.allocateDirect(size * 12);
            vertexBytes.order(ByteOrder.nativeOrder());
            geometry.vertexBuffer = vertexBytes.asFloatBuffer();
            for (int index = 0; index < size; index++) {
                Vector3 vertex = vertices.get(index);
                // The per-vertex values array is refreshed from x, y, z just before copying, since
                // the fields can change.
                float[] values = vertex.values;
                values[0] = vertex.x;
                values[1] = vertex.y;
                values[2] = vertex.z;
                geometry.vertexBuffer.put(values);
            }
            geometry.vertexDirty = false;
        }
        // put advanced the position to the end; rewinding makes GL read from the first vertex.
        geometry.vertexBuffer.position(0);
        // The stride of 12 matches the tightly packed xyz layout.
        GLES20.glVertexAttribPointer(this.positionHandle, 3, GLES20.GL_FLOAT, false, 12, geometry.vertexBuffer);
        int colorLocation = GLES20.glGetUniformLocation(program, "vColor");
        float[] components = color.components;
        components[0] = color.red;
        components[1] = color.green;
        components[2] = color.blue;
        components[3] = color.alpha;
        GLES20.glUniform4fv(colorLocation, 1, components, 0);
        int matrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        ChwaziSurfaceView.checkGlError("glGetUniformLocation");
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0);
        ChwaziSurfaceView.checkGlError("glUniformMatrix4fv");
        int drawMode = geometry.drawMode;
        if (drawMode == GLES20.GL_TRIANGLES) {
            if (geometry.indices == null || geometry.indexDirty) {
                ArrayList faces = geometry.faces;
                int faceCount = faces.size();
                // Three 2-byte shorts per face: 4 faces take 24 bytes.
                ByteBuffer indexBytes = ByteBuffer.allocateDirect(faceCount * 6);
                indexBytes.order(ByteOrder.nativeOrder());
                geometry.indices = indexBytes.asShortBuffer();
                for (int index = 0; index < faceCount; index++) {
                    // Face3 carries no index data, so every face writes zeroed indices
                    geometry.indices.put(new short[]{0, 0, 0});
                }
                geometry.indexDirty = false;
            }
            geometry.indices.position(0);
            // GL_UNSIGNED_SHORT matches the ShortBuffer.
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, geometry.faces.size() * 3, GLES20.GL_UNSIGNED_SHORT, geometry.indices);
        } else {
            // The count comes from getVertexCount, so subclasses such as the arc can draw only a
            // prefix of the vertices.
            GLES20.glDrawArrays(drawMode, 0, geometry.getVertexCount());
            ChwaziSurfaceView.checkGlError("glDrawArrays");
        }
        GLES20.glDisableVertexAttribArray(this.positionHandle);
    }
}
