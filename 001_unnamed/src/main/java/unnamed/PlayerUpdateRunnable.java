package unnamed;

/**
 * Runnable whose kind picks one of two deferred updates. Kind 0 applies a SeekMapping to a
 * ProgressivePeriod and reports the new source info to its listener; any other kind stores a
 * VideoSize on the player and sends it to listeners as event 25. Subject and payload are cast
 * according to kind, so they must match it.
 */
public final class PlayerUpdateRunnable implements Runnable {
    public final int kind;
    public final Object subject;
    public final Object payload;

    public PlayerUpdateRunnable(int kind, Object subject, Object payload) {
        this.kind = kind;
        this.subject = subject;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        Object subject = this.subject;
        switch (kind) {
            case 0:
                ProgressivePeriod period = (ProgressivePeriod) subject;
                SeekMapping seekMap = (SeekMapping) payload;
                // When metadataHeaders is set, the stored map is an unseekable one, but durationUs
                // and isSeekable below still come from the incoming map.
                period.seekMap = period.metadataHeaders == null ? seekMap : new SeekMapping.Unseekable(-9223372036854775807L);
                period.durationUs = seekMap.getDurationUs();
                boolean lengthKnown = period.lengthKnown;
                boolean live = false;
                // live is true only when the length is not known and the duration equals the
                // sentinel used above; dataType then becomes 7 instead of 1.
                if (!lengthKnown && seekMap.getDurationUs() == -9223372036854775807L) {
                    live = true;
                }
                period.live = live;
                period.dataType = live ? 7 : 1;
                period.listener.onSourceInfoRefreshed(period.durationUs, seekMap.isSeekable(), period.live);
                // Preparation finishes only on the first update, while prepared is still false.
                if (!period.prepared) {
                    period.maybeFinishPrepare();
                    return;
                }
                return;
            default:
                EventHandlerHolder holder = (EventHandlerHolder) subject;
                VideoSize videoSize = (VideoSize) payload;
                PlayerCore.InternalListener listener = holder.listener;
                int sdkInt = ArrayUtil.sdkInt;
                PlayerCore player = listener.this$0;
                player.videoSize = videoSize;
                player.listeners.sendEvent(25, new VideoSizeEvent(videoSize));
                return;
        }
    }
}
