/*
 * Click listener that ignores the clicked view and forwards each click to the static
 * StyledPlayerControlView.a for the held control view.
 */
package unnamed;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;

public final class PlayerControlClickListener implements View.OnClickListener {
    public final StyledPlayerControlView controlView;

    public PlayerControlClickListener(StyledPlayerControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public final void onClick(View view) {
        StyledPlayerControlView.a(controlView);
    }
}
