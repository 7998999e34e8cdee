/*
 * Whenever system UI visibility changes, resets the window's decor view flags, so any change it is
 * told about is overridden straight away.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public final class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {
    public final Window window;

    public ImmersiveModeListener(Window window) {
        this.window = window;
    }

    @Override
    public final void onSystemUiVisibilityChange(int i) {
        // Re-applies sticky immersive full-screen flags with hidden navigation.
        this.window.getDecorView().setSystemUiVisibility(5894);
    }
}
