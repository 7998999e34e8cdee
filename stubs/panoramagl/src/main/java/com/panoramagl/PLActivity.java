// Stand-in for PanoramaGL's PLActivity (com.panoramagl is not served; it is a renderer): the viewer's state that the app's frame callback reads.
package com.panoramagl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import javax.microedition.khronos.opengles.GL10;

/** An activity that shows a panorama on a GL surface. It holds the state of one drag and of the frame loop. */
public class PLActivity extends Activity {
    /** The GL of the frame being drawn. */
    public GL10 R;
    /** True once the renderer has started. */
    public boolean f;
    /** The surface the frames go to. */
    public Surface e;
    /** The panorama shown, null before one is loaded. */
    public PLPanorama d;
    /** True while the view is locked against turning. */
    public boolean s;
    /** True while a drag is under way and the camera must follow it. */
    public boolean Q;
    /** True while the drag's start point is held in place. */
    public boolean A;
    /** The drag's start point. */
    public PLPoint o = new PLPoint();
    /** The drag's current point. */
    public PLPoint p = new PLPoint();
    /** The surface view that draws the frames. */
    public GLSurfaceView S;
}
