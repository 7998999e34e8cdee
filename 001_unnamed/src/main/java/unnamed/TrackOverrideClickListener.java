/*
 * Click handler that, when the player allows command 29, replaces the track override for one group
 * and applies it.
 */
package unnamed;

import android.view.View;

import androidx.media3.ui.PlayerControlView;

public final class TrackOverrideClickListener implements View.OnClickListener {
    public final PlaybackController player;
    public final PlayerControlView.j trackInfo;
    public final PlayerControlView.k owner;
    public final MediaTrackGroup trackGroup;
    public TrackOverrideClickListener(PlayerControlView.k owner, PlaybackController player, MediaTrackGroup trackGroup, PlayerControlView.j trackInfo) {
        this.owner= owner;
        this.player = player;
        this.trackGroup = trackGroup;
        this.trackInfo = trackInfo;
    }

    @Override
    public void onClick(View view) {
        // Without command 29 the click is ignored entirely, including the owner update and the
        // dismiss.
        if (!player.isCommandAvailable(29)) {
            return;
        }

        // The override selects the single entry trackInfo.b in trackGroup, and that group's track
        // type is re-enabled so a disabled type cannot block the choice. The new parameters are
        // set before owner and this$0.w are touched.
        TrackSelectionParams.Builder override = player.getTrackSelectionParameters().buildUpon().setOverrideForType(new TrackOverride(trackGroup, ImmutableLists.of(trackInfo.b))).setTrackTypeDisabled(trackInfo.a.mediaTrackGroup.type, false);
        player.setTrackSelectionParameters(override.build());
        owner.i(trackInfo.c);
        owner.this$0.w.dismiss();
    }
}
