package unnamed;

import android.view.View;

import androidx.media3.ui.PlayerControlView;

/**
 * Click handler for one position of a PlayerControlView.d adapter. If the position differs from
 * the adapter's c, it passes b[position] to PlayerControlView.b; in every case it then calls
 * dismiss on the view's w.
 */
public final class SpeedItemClickListener implements View.OnClickListener {
    public final PlayerControlView.d adapter;
    public final int position;

    public SpeedItemClickListener(PlayerControlView.d speedAdapter, int position) {
        this.adapter = speedAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlayerControlView.d speedAdapter = this.adapter;
        PlayerControlView playerControlView = speedAdapter.this$0;
        int selected = speedAdapter.c;
        int position = this.position;
        if (position != selected) {
            // The position must index b; a larger one throws ArrayIndexOutOfBoundsException before
            // dismiss runs.
            PlayerControlView.b(playerControlView, speedAdapter.b[position]);
        }
        playerControlView.w.dismiss();
    }
}
