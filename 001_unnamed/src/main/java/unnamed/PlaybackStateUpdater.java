/*
 * Builds the event map describing an AudioPlayer's current playback state and hands it to the
 * player to broadcast.
 */
package unnamed;

import java.util.HashMap;

public final class PlaybackStateUpdater {

    public PlaybackStateUpdater(AudioPlayer player) {
            this.player = player;
        }

    public final void publishPlaybackState(HashMap icyMetadata) {
            HashMap payload = new HashMap();
            AudioPlayer player = this.player;
            // -9223372036854775807L marks an unknown duration
            Long duration = player.getDuration() == -9223372036854775807L?null:Long.valueOf(player.getDuration() * 1000L);
            BufferingSource buffered = player.bufferingSource;
            // The player's buffered position is refreshed here, clamped to zero or above and set
            // to 0 when there is no buffering source; it must be set before the map reads it.
            player.bufferedPosition = buffered != null?Math.max(0L, buffered.getBufferedPosition()):0L;
            payload.put("processingState", Integer.valueOf(this.player.processingState.ordinal()));
            payload.put("updatePosition", Long.valueOf(this.player.updatePosition * 1000L));
            payload.put("updateTime", Long.valueOf(this.player.updateTime));
            // Never reported behind the update position: updatePosition 5000 and bufferedPosition
            // 3000 give 5000000.
            payload.put("bufferedPosition", Long.valueOf(Math.max(this.player.updatePosition, this.player.bufferedPosition) * 1000L));
            payload.put("icyMetadata", icyMetadata);
            payload.put("duration", duration);
            payload.put("currentIndex", this.player.currentIndex);
            payload.put("androidAudioSessionId", this.player.audioSessionId);
            payload.put("errorCode", this.player.errorCode);
            payload.put("errorMessage", this.player.errorMessage);
            // The map is stored as the pending event before the broadcast call.
            player.pendingEvent = payload;
            player.broadcastPendingEvent();
        }

    public final AudioPlayer player;
}
