/*
 * When run, calls f(false) on the DefaultTimeBar it was created with and holds no other state.
 */
package unnamed;

import androidx.media3.ui.DefaultTimeBar;

public final class TimeBarHideRunnable implements Runnable {
    public final DefaultTimeBar timeBar;

    public TimeBarHideRunnable(DefaultTimeBar timeBar) {
        super();
        this.timeBar = timeBar;
    }

    public final void run() {
        this.timeBar.f(false);
    }
}
