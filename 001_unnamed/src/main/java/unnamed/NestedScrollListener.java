package unnamed;

import android.view.View;

/**
 * Adds a nested scroll callback variant that also receives a consumed array.
 */
public interface NestedScrollListener extends NestedScrollCallback {

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
            int dyUnconsumed, int type, int[] consumed);
}
