/*
 * Mirrors into a shared AtomicBoolean whether the input method insets are among the controllable
 * insets types.
 */
package unnamed;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImeVisibilityListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final AtomicBoolean $imeVisible;

    public ImeVisibilityListener(AtomicBoolean atomicBoolean) {
        this.$imeVisible = atomicBoolean;
    }

    @Override
    public final void onControllableInsetsChanged(WindowInsetsController windowInsetsController, int i) {
        // 8 is WindowInsets.Type.ime(); other bits in the mask do not affect the flag.
        this.$imeVisible.set((i & 8) != 0);
    }
}
