/*
 * Runnable whose kind picks the work: 0 hides the panorama screen's title bar, any other kind
 * quits the HandlerThread given as p0.
 */
package unnamed;

import android.os.HandlerThread;

import com.welririx.trimphotolib.module.panorama.PanoramaImageActivity;

public final class PanoramaRunnable implements Runnable {
    public final int kind;
    public final Object p0;

    public PanoramaRunnable(Object obj, int i) {
        this.kind = i;
        this.p0 = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PanoramaImageActivity panoramaImageActivity = (PanoramaImageActivity) this.p0;
                int i = PanoramaImageActivity.DEFAULT_FLAG;
                // 4 is View.INVISIBLE, which hides the bar but keeps its space in the layout.
                panoramaImageActivity.getBinding().titleBar.setVisibility(4);
                return;
            default:
                ((HandlerThread) this.p0).quit();
                return;
        }
    }
}
