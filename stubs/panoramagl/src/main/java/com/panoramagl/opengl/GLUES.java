// Stand-in for PanoramaGL's GLUES (com.panoramagl is not served): the GLU helpers the panorama renderer calls, written over OpenGL ES 1.0.
package com.panoramagl.opengl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/** Draws the unit sphere the panorama is mapped onto (a) and turns window points back into scene points (b). */
public final class GLUES {
    public static final int GLU_SMOOTH = 100000;
    public static final int GLU_NONE = 100002;
    public static final int GLU_OUTSIDE = 100020;
    public static final int GLU_INSIDE = 100021;

    /** Scratch matrix of b: the inverse of projection times model-view. Used on the GL thread only. */
    public static final float[] a = new float[16];

    private static final float[] product = new float[16];

    private GLUES() {
    }

    /**
     * Draws a sphere of radius 1 around the z axis, cut into slices around it and stacks along it, as one
     * triangle strip per stack, with normals and texture coordinates as the quadric asks (s runs once round,
     * t from 0 at -z to 1 at +z).
     */
    public static void a(GL10 gl, GLUquadric quadric, int slices, int stacks) {
        if (slices < 2 || stacks < 1) return;
        boolean inside = quadric.orientation == GLU_INSIDE;
        boolean normals = quadric.a != GLU_NONE;
        boolean textured = quadric.b != 0;
        int perStrip = (slices + 1) * 2;
        FloatBuffer vertices = floats(perStrip * 3);
        FloatBuffer normalBuf = floats(perStrip * 3);
        FloatBuffer texCoords = floats(perStrip * 2);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        if (normals) gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
        if (textured) gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        for (int i = 0; i < stacks; i++) {
            vertices.clear();
            normalBuf.clear();
            texCoords.clear();
            for (int j = 0; j <= slices; j++) {
                // seen from inside, the strip turns the other way so its front faces the center
                int col = inside ? slices - j : j;
                double theta = 2 * Math.PI * col / slices;
                for (int k = 0; k < 2; k++) {
                    int row = i + k;
                    double rho = Math.PI * row / stacks;
                    float x = (float) (Math.cos(theta) * Math.sin(rho));
                    float y = (float) (Math.sin(theta) * Math.sin(rho));
                    float z = (float) Math.cos(rho);
                    vertices.put(x).put(y).put(z);
                    float sign = inside ? -1f : 1f;
                    normalBuf.put(sign * x).put(sign * y).put(sign * z);
                    texCoords.put((float) col / slices).put(1f - (float) row / stacks);
                }
            }
            vertices.position(0);
            normalBuf.position(0);
            texCoords.position(0);
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
            if (normals) gl.glNormalPointer(GL10.GL_FLOAT, 0, normalBuf);
            if (textured) gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, perStrip);
        }
        if (textured) gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        if (normals) gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    /**
     * Maps window coordinates (winZ 0 on the near plane, 1 on the far) back into object coordinates through the
     * column-major model-view and projection matrices and the viewport; the point goes to out[0..2]. Returns
     * false, leaving out as it was, when the matrices cannot be inverted.
     */
    public static boolean b(float winX, float winY, float winZ, float[] model, float[] projection, int[] viewport, float[] out) {
        multiply(projection, model, product);
        if (!invert(product, a)) return false;
        float x = (winX - viewport[0]) * 2f / viewport[2] - 1f;
        float y = (winY - viewport[1]) * 2f / viewport[3] - 1f;
        float z = winZ * 2f - 1f;
        float ox = a[0] * x + a[4] * y + a[8] * z + a[12];
        float oy = a[1] * x + a[5] * y + a[9] * z + a[13];
        float oz = a[2] * x + a[6] * y + a[10] * z + a[14];
        float ow = a[3] * x + a[7] * y + a[11] * z + a[15];
        if (ow == 0f) return false;
        out[0] = ox / ow;
        out[1] = oy / ow;
        out[2] = oz / ow;
        return true;
    }

    private static FloatBuffer floats(int count) {
        return ByteBuffer.allocateDirect(count * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /** r = l * m, all column-major 4x4. */
    private static void multiply(float[] l, float[] m, float[] r) {
        for (int col = 0; col < 4; col++) {
            for (int row = 0; row < 4; row++) {
                float sum = 0f;
                for (int k = 0; k < 4; k++) sum += l[k * 4 + row] * m[col * 4 + k];
                r[col * 4 + row] = sum;
            }
        }
    }

    /** inv = m^-1 by Gauss-Jordan elimination with partial pivoting; false when m is singular. */
    private static boolean invert(float[] m, float[] inv) {
        double[][] w = new double[4][8];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) w[row][col] = m[col * 4 + row];
            w[row][4 + row] = 1;
        }
        for (int col = 0; col < 4; col++) {
            int pivot = col;
            for (int row = col + 1; row < 4; row++) if (Math.abs(w[row][col]) > Math.abs(w[pivot][col])) pivot = row;
            if (Math.abs(w[pivot][col]) < 1e-12) return false;
            double[] t = w[col];
            w[col] = w[pivot];
            w[pivot] = t;
            double p = w[col][col];
            for (int k = 0; k < 8; k++) w[col][k] /= p;
            for (int row = 0; row < 4; row++) {
                if (row == col) continue;
                double f = w[row][col];
                if (f == 0) continue;
                for (int k = 0; k < 8; k++) w[row][k] -= f * w[col][k];
            }
        }
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) inv[col * 4 + row] = (float) w[row][4 + col];
        }
        return true;
    }
}
