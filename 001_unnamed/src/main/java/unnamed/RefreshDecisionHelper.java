/*
 * Implements a decode policy and a refresh-state listener; only the two policy checks have bodies.
 * isBelowFileLimit reports whether a shared directory holds fewer than 800 entries, recounting
 * only occasionally. isOverThreshold requires both dimensions to exceed 100 pixels.
 */
package unnamed;

import android.os.SystemClock;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RefreshDecisionHelper implements DecodePolicy, RefreshStateListener {
    @Override // unnamed.DecodePolicy
    public boolean isBelowFileLimit() {
        boolean belowLimit;
        // The call counter, timestamp and cached result are shared statics guarded by
        // FileCountCache.LOCK, so only one thread recounts at a time.
        synchronized (FileCountCache.LOCK) {
            // Re-count the directory entries every 30 calls or after 30 seconds
            if (FileCountCache.callCount++ >= 30 || SystemClock.uptimeMillis() > FileCountCache.lastCheckMillis + 30000) {
                FileCountCache.callCount = 0;
                FileCountCache.lastCheckMillis = SystemClock.uptimeMillis();
                String[] entries = FileCountCache.directory.list();
                // A directory that cannot be listed (null) counts as empty, which gives true.
                FileCountCache.belowLimit = (entries == null ? new String[0] : entries).length < 800;
            }
            belowLimit = FileCountCache.belowLimit;
        }
        return belowLimit;
    }

    @Override // unnamed.DecodePolicy
    public boolean isOverThreshold(Size2 size) {
        boolean z = false;
        int i = Integer.MAX_VALUE;
        // A dimension that is not in pixels counts as Integer.MAX_VALUE and so passes. Width 200
        // px with a non-pixel height gives true; width 100 px gives false without checking height.
        if (!(size.width instanceof Dimension.Pixels)) {
            i = Integer.MAX_VALUE;
        } else {
            i = ((Dimension.Pixels) size.width).value;
        }
        if (i > 100) {
            if (!(size.height instanceof Dimension.Pixels)) {
                i = Integer.MAX_VALUE;
            } else {
                i = ((Dimension.Pixels) size.height).value;
            }
            if (i > 100) {
                z = true;
            }
        }
        return z;
    }

    @Override // unnamed.DecodePolicy
    public void handle(RefreshEvent event) {
    }

    @Override // unnamed.RefreshStateListener
    public void onStateChanged(SmartRefreshLayout layout, RefreshState oldState, RefreshState newState) {
    }
}
