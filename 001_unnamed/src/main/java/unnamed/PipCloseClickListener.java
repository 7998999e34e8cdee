/*
 * On click, makes sure the process-wide PipWindowManager exists, then tells its PiP state
 * listener, if one is set, that the small window has ended.
 */
package unnamed;

import android.view.View;
import kotlin.Unit;

import com.lorviro.nativevideo.pip.PipControlView;
import com.lorviro.nativevideo.pip.PipWindowManager;
import com.lorviro.player.widget.controller.impl.IPiPStateListener;

public final class PipCloseClickListener implements View.OnClickListener {

  @Override
  public final void onClick(View view) {
      int staticInit = PipControlView.STATE_IDLE;
      // Lazily create the shared PiP window manager
      if (PipWindowManager.instance == null) {
        // The second null check, made while holding the class lock, stops two threads that both
        // saw null from each creating an instance.
        synchronized (PipWindowManager.class) {
          if (PipWindowManager.instance == null) {
            PipWindowManager.instance = new PipWindowManager();
          }
          Unit unit = Unit.INSTANCE;
        }
      }
      PipWindowManager manager = PipWindowManager.instance;
      if (manager != null) {
        IPiPStateListener iPiPStateListener = manager.pipStateListener;
        if (iPiPStateListener != null) {
          iPiPStateListener.onSmallWindowEnd();
        }
      }
    }
}
