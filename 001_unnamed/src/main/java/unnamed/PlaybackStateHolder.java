/*
 * Holds the current playback flags as an immutable snapshot, along with a uri and a title. The
 * snapshot field is volatile, so replacing it whole makes all three flags visible together to
 * other threads; to change a flag, build a new snapshot with copy.
 */
package unnamed;

public final class PlaybackStateHolder {
    public volatile PlaybackSnapshot snapshot;
    public String uri;
    public String title;

    /**
     * Value object whose equals and hashCode compare the three flags field by field, so snapshots
     * with the same flags are equal.
     */
    public static final class PlaybackSnapshot {

        public final boolean isAutoPlayTransitioning;

        public final boolean isReplayRequested;

        public final boolean isPlaybackCompleted;

        public PlaybackSnapshot(boolean autoPlayTransitioning, boolean replayRequested, boolean playbackCompleted) {
            this.isAutoPlayTransitioning = autoPlayTransitioning;
            this.isReplayRequested = replayRequested;
            this.isPlaybackCompleted = playbackCompleted;
        }

        // each set bit of the mask keeps the value of the given snapshot
        public static PlaybackSnapshot copy(PlaybackSnapshot playbackSnapshot, boolean autoPlayTransitioning, boolean replayRequested, boolean playbackCompleted, int mask) {
            boolean newAutoPlayTransitioning;
            boolean newReplayRequested;
            boolean newPlaybackCompleted;
            // Bit 1 is auto-play, bit 2 replay and bit 4 completed; e.g. mask 5 keeps auto-play
            // and completed from the old snapshot and takes replayRequested from the argument,
            // while mask 0 never reads the old snapshot, so it may then be null.
            if ((mask & 1) != 0) {
                newAutoPlayTransitioning = playbackSnapshot.isAutoPlayTransitioning;
            } else {
                newAutoPlayTransitioning = autoPlayTransitioning;
            }
            if ((mask & 2) != 0) {
                newReplayRequested = playbackSnapshot.isReplayRequested;
            } else {
                newReplayRequested = replayRequested;
            }
            if ((mask & 4) != 0) {
                newPlaybackCompleted = playbackSnapshot.isPlaybackCompleted;
            } else {
                newPlaybackCompleted = playbackCompleted;
            }
            return new PlaybackSnapshot(newAutoPlayTransitioning, newReplayRequested, newPlaybackCompleted);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Any other type, including null, is unequal.
            if (!(obj instanceof PlaybackSnapshot)) {
                return false;
            }
            PlaybackSnapshot playbackSnapshot = (PlaybackSnapshot) obj;
            if (this.isAutoPlayTransitioning != playbackSnapshot.isAutoPlayTransitioning) {
                return false;
            }
            if (this.isReplayRequested != playbackSnapshot.isReplayRequested) {
                return false;
            }
            return this.isPlaybackCompleted == playbackSnapshot.isPlaybackCompleted;
        }

        @Override
        public final int hashCode() {
            // Derives the hash only from the three flags that equals compares.
            return Boolean.hashCode(this.isPlaybackCompleted) + ResourceCloser.hashCombine(Boolean.hashCode(this.isAutoPlayTransitioning) * 31, 31, this.isReplayRequested);
        }

        @Override
        public final String toString() {
            // Builds the text from the three flag labels and values in declaration order.
            return BooleanStringFinisher.finish(StringConcat2.buildMessage("PlaybackSnapshot(isAutoPlayTransitioning=", this.isAutoPlayTransitioning, ", isReplayRequested=", this.isReplayRequested, ", isPlaybackCompleted="), this.isPlaybackCompleted, ")");
        }
    }
}
