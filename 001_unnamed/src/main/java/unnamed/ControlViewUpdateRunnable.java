/*
 * Runnable that calls j on the held PlayerControlView each time it runs, so that call can be
 * posted or scheduled.
 */
package unnamed;

import com.google.android.exoplayer2.ui.PlayerControlView;

public final class ControlViewUpdateRunnable implements Runnable {
  public final PlayerControlView playerControlView;

  public ControlViewUpdateRunnable(PlayerControlView playerControlView) {
    this.playerControlView = playerControlView;
  }

  @Override
  public final void run() {
      int staticValue = PlayerControlView.t0;
      this.playerControlView.j();
    }
}
