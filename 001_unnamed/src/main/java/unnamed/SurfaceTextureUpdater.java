/*
 * Receives SurfaceTexture frame-available callbacks and posts itself to a Handler, whose thread
 * then calls updateTexImage on the stored surfaceTexture.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;

public final class SurfaceTextureUpdater implements SurfaceTexture.OnFrameAvailableListener, Runnable {
    public static final int[] eglConfigAttributes = {12352, 4, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12325, 0, 12327, 12344, 12339, 4, 12344};
    public final Handler handler;
    public final int[] singleIntBuffer;
    public EGLContext eglContext;
    public EGLDisplay eglDisplay;
    public EGLSurface eglSurface;
    public SurfaceTexture surfaceTexture;

    public SurfaceTextureUpdater(Handler handler) {
        this.handler = handler;
        this.singleIntBuffer = new int[1];
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // The update runs on the handler's thread, because updateTexImage needs the GL context
        // that owns the texture to be current on the calling thread.
        this.handler.post(this);
    }

    @Override
    public final void run() {
        // The field is read on each run, so a frame posted while surfaceTexture is null is
        // dropped.
        SurfaceTexture tex = this.surfaceTexture;
        if (tex != null) {
            try {
                tex.updateTexImage();
            } catch (RuntimeException e) {
                // Update failures are ignored.
            }
        }
    }
}
