// Stand-in for PanoramaGL's GLUquadric (com.panoramagl is not served): the drawing options of a quadric surface.
package com.panoramagl.opengl;

/** How GLUES draws a quadric: a is the normals mode (GLUES.GLU_SMOOTH or GLU_NONE), b is 1 to give texture coordinates. */
public class GLUquadric {
    public int a;
    public int b;
    public int orientation;
    public int drawStyle;

    public GLUquadric(int normals, int orientation, int drawStyle) {
        this.a = normals;
        this.orientation = orientation;
        this.drawStyle = drawStyle;
    }
}
