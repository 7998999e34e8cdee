/*
 * Takes a ViewGroup's overlay once at construction and keeps the reference, so later additions go
 * through this holder rather than a new getOverlay call.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.ViewOverlay;

public final class ViewOverlayHolder {
    public final ViewOverlay overlay;

    public ViewOverlayHolder(ViewGroup host) {
        this.overlay = host.getOverlay();
    }
}
