/*
 * Wraps the player created in initialize behind PlayerController and turns its
 * PlayerEvents.Listener callbacks into calls on PlaybackListener, the TrackListener's
 * PlayerSession, PositionListener and AudioEffectsController. initialize must run first. Before it
 * and after release, the playback controls other than setDataSource do nothing and the getters
 * return -1 or false. A 200 ms position poll runs on the main looper. It is started by
 * setPlayWhenReady(true) or by a ready state while k() is true, and removed on pause, idle, end,
 * stop and release. Metadata maps are built on new background threads and posted back to the main
 * looper.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import io.flutter.Log;

import java.io.IOException;
import java.util.HashMap;

public final class ExoPlayerWrapper implements BufferingSource, PlayerEvents.Listener, PlayerController {

    public Context context;
    public String mediaUrl;

    /**
     * Null before initialize and after release; nearly every method checks it before use.
     */
    public androidx.media3.exoplayer.d player;
    public AudioEffectsController audioSessionListener;

    public TrackListener trackListener;

    public PositionListener positionListener;
    public PlaybackStateUpdater metadataListener;
    public PlaybackListener playbackListener;

    public ArtworkMetadataParser metadataRetriever;
    /**
     * Read only when initialize configures the builder, so later changes do not reach an existing
     * player.
     */
    public boolean handleAudioFocus = true;

    public int audioSessionId;
    /**
     * Last index seen from player.F(); the session hears of an index only when it differs from
     * this, so index 0 at startup is not reported.
     */
    public int lastWindowIndex = 0;

    public Boolean enableMetadata;
    /**
     * Makes onBuffering fire once per buffering stretch; the ready state clears it.
     */
    public boolean isBuffering = false;

    /**
     * Z() as of the end of the previous onTimelineChanged; 0 until the first one.
     */
    public int windowCount = 0;
    /**
     * This and trackSelector are optional and take effect only if set before initialize creates
     * the player.
     */
    public androidx.media3.exoplayer.c_2 renderersFactory;
    public TrackSelector trackSelector;

    /**
     * Main-looper handler: polling and metadata delivery run on the main thread whichever thread
     * posts them.
     */
    public final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    public final PositionUpdater positionUpdater = new PositionUpdater();

    /**
     * Each tick passes the buffered position to updatePosition and re-posts itself after 200 ms
     * while player and positionListener are both non-null; once either is null the chain ends.
     * Callers remove pending runs before posting so repeated starts do not stack extra chains.
     */
    private final class PositionUpdater implements Runnable {
        @Override
        public void run() {
            if (player != null && positionListener != null) {
                long currentPosition = player.getCurrentPosition();
                long bufferedPosition = player.getBufferedPosition();

                positionListener.updatePosition(bufferedPosition);
                mainHandler.postDelayed(this, 200);  // 200ms para updates
            }
        }
    }

    @Override
    public void setPlaybackListener(PlaybackListener listener) {
        this.playbackListener = listener;
    }

    @Override
    public void setPositionListener(PositionListener listener) {
        this.positionListener = listener;
    }

    @Override
    public void setMediaSource(MediaSource mediaSource) {
        if (player != null) {
            player.R(mediaSource, false);
        }
    }

    @Override
    public void setTrackListener(TrackListener listener) {
        this.trackListener = listener;
    }

    /**
     * Creates the player only when none exists; a repeated call just overwrites context, mediaUrl
     * and enableMetadata, leaving the player and parser untouched. audioSessionListener,
     * renderersFactory and trackSelector must be set beforehand to take part.
     */
    @Override
    public void initialize(Context context, String mediaUrl, Boolean enableMetadata) {
        this.context = context;
        this.mediaUrl = mediaUrl;
        this.enableMetadata = enableMetadata;

        if (player == null) {
            ExoPlayer.b builder = new ExoPlayer.b(context, new RendererFactoryAdapter(this));
            Assertions.check(!builder.w);
            builder.m = handleAudioFocus;

            if (this.renderersFactory != null) {
                Assertions.check(!builder.w);
                builder.f = new FactorySupplier(this.renderersFactory);
            }

            if (this.trackSelector != null) {
                Assertions.check(!builder.w);
                builder.s = this.trackSelector;
            }

            player = builder.a();
            player.M0();

            // The audio session ID is held per thread; read the value that belongs to the calling looper
            ThreadBoundState sessionIdState = player.F;
            Looper looper = Looper.myLooper();
            Object sessionId;
            if (looper == sessionIdState.primaryHandler.getLooper()) {
                sessionId = sessionIdState.primaryValue;
            } else {
                Assertions.check(looper == sessionIdState.secondaryHandler.getLooper());
                sessionId = sessionIdState.secondaryValue;
            }
            this.audioSessionId = (Integer) sessionId;

            player.m.add(this);

            // Only a listener set before initialize hears the first ID here; later IDs arrive
            // through onAudioSessionIdChanged.
            if (audioSessionListener != null) {

                audioSessionListener.applyAudioSession(this.audioSessionId);
            }

            // The if unboxes enableMetadata, so it must be non-null; when false no parser exists
            // and both metadata callbacks do no work.
            if (this.enableMetadata){
                metadataRetriever = new ArtworkMetadataParser(context, mediaUrl);
            }

            Log.d("ExoPlayerImpl", "ExoPlayer initialized with audio session ID: " + this.audioSessionId);
        }
    }

@Override
public void setAudioSessionListener(AudioEffectsController listener) {
    this.audioSessionListener = listener;
}

    @Override
    public void setMetadataListener(PlaybackStateUpdater listener) {
    this.metadataListener = listener;
    }

    @Override
    public void setDataSource(String url, HashMap headers) {
        // ExoPlayer no usa setDataSource directamente, se configura con MediaSource
        throw new UnsupportedOperationException("ExoPlayer requires MediaSource, use setMediaSource instead");
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        // Removing before posting keeps one polling chain even when play is requested twice; false
        // only removes it.
        if (player != null) {
            player.e(playWhenReady);
            if (playWhenReady) {
                mainHandler.removeCallbacks(positionUpdater);
                mainHandler.post(positionUpdater);
            } else {
                mainHandler.removeCallbacks(positionUpdater);
            }
        }
    }

    @Override
    public long getBufferedPosition() {
        return player != null ? player.getBufferedPosition() : -1;
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : -1;
    }

    @Override
    public long getDuration() {
        if (player != null) {
            long duration = player.getDuration();
            // C.TIME_UNSET becomes -1, so an unknown duration looks the same as having no player.
            return (duration == C.TIME_UNSET) ? -1 : duration;
        }
        return -1;
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.k();
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        this.audioSessionId = audioSessionId;

        if (this.audioSessionListener != null) {
            this.audioSessionListener.applyAudioSession(audioSessionId);
        }
        Log.d("ExoPlayerImpl", "Audio session ID changed: " + audioSessionId);
    }

    @Override
    public void onMetadata(StreamMetadata metadata) {

        // Without both a listener and a parser the metadata is dropped.
        if (metadataListener == null || metadataRetriever == null)
            return;

        // buildMetadataMap runs on a new thread per call; a null or empty map is dropped, any
        // other is posted to the main looper.
        new Thread() {
            @Override
            public void run() {
                HashMap meta = metadataRetriever.buildMetadataMap(metadata);
                if (meta != null && !meta.isEmpty()) {
                    mainHandler.post(new MetadataRunnable(this, meta));
                }
            }
        }.start();
    }

    @Override
    public void onPlaybackStateChanged(int stateNumber) {
        Log.d("ExoPlayerImpl", "onPlaybackStateChanged: " + stateNumber);

        // Update player state based on ExoPlayer state
        switch (stateNumber) {
            case Player.STATE_IDLE:
                mainHandler.removeCallbacks(positionUpdater);
                break;
            case Player.STATE_BUFFERING:
                // Repeated buffering states call onBuffering once.
                if (!isBuffering) {
                    isBuffering = true;
                    if (playbackListener != null) {
                        playbackListener.onBuffering();
                    }
                }
                break;

            case Player.STATE_READY:
                // Clear buffering state
                if (isBuffering) {
                    isBuffering = false;
                    if (playbackListener != null) {
                        // The session moves to ready only if it still shows buffering: its
                        // position is synced, pending result and error are cleared, then the state
                        // is broadcast; a session in any other state is left as is.
                        PlayerSession session = playbackListener.session;
                        if (session.processingState == PlayerSession.ProcessingState.buffering) {
                            session.syncPosition();
                            session.processingState = PlayerSession.ProcessingState.ready;
                            session.pendingResult = null;
                            session.pendingError = null;
                            session.broadcastState();
                        }
                    }
                }

                // Update duration when ready
                if (playbackListener != null) {
                    // Reported on every ready state, as -1 when unknown.
                    long duration = getDuration();
                    playbackListener.onDurationChanged(duration);
                }

                // Polling restarts only when k() is true, the same test isPlaying uses; player
                // must be non-null here.
                if (this.player.k()) {
                    mainHandler.removeCallbacks(positionUpdater);
                    mainHandler.post(positionUpdater);
                }
                break;
            case Player.STATE_ENDED:
                mainHandler.removeCallbacks(positionUpdater);

                // Handle completion
                if (playbackListener != null) {
                    playbackListener.onEnded();
                }
                break;
        }

    }

    @Override
    public void onPlayerError(PlaybackException error) {

        // errorCode is the default, but a TypedPlaybackError replaces it: errorType 1 reports
        // onError(1, message) whatever errorCode holds.
        int errorType = error.errorCode;
        String errorMessage = error.getMessage();
        Log.e("ExoPlayerImpl", "onPlayerError: " + errorMessage, error);

        // Handle specific ExoPlayer error types
        if (error instanceof TypedPlaybackError) {

            TypedPlaybackError typedError = (TypedPlaybackError) error;
            errorType = typedError.errorType;

            // Handle specific exception types
            switch (typedError.errorType) {

                // Each known type casts the cause to its exception class just to log the message;
                // other errorType values get only the general log above.
                case 0: // source
                    Assertions.check(typedError.errorType == 0);
                    IOException sourceException = (IOException) typedError.getCause();
                    Log.e("ExoPlayerImpl", "TYPE_SOURCE: " + sourceException.getMessage());
                    break;
                case 1: // renderer
                    Assertions.check(typedError.errorType == 1);
                    Exception rendererException = (Exception) typedError.getCause();
                    Log.e("ExoPlayerImpl", "TYPE_RENDERER: " + rendererException.getMessage());
                    break;
                case 2: // unexpected
                    Assertions.check(typedError.errorType == 2);
                    RuntimeException runtimeException = (RuntimeException) typedError.getCause();
                    Log.e("ExoPlayerImpl", "TYPE_UNEXPECTED: " + runtimeException.getMessage());
                    break;
            }
        }


        // Report the error to the listener
        if (playbackListener != null) {
            playbackListener.onError(errorType, errorMessage);
        }
    }

    @Override
    public void onPositionDiscontinuity(PlayerEvents.PositionInfo oldPosition, PlayerEvents.PositionInfo newPosition, int reason) {
        // Pushes the buffered position now instead of waiting for the next 200 ms tick.
        if (positionListener != null && player != null) {
            player.getCurrentPosition();
            long bufferedPosition = player.getBufferedPosition();
            positionListener.updatePosition(bufferedPosition);
        }

        if (player != null && trackListener != null) {
            // Here lastWindowIndex moves only when a trackListener is set, unlike in
            // onTimelineChanged.
            int currentMediaItemIndex = player.F();
            if (currentMediaItemIndex != lastWindowIndex) {
                lastWindowIndex = currentMediaItemIndex;
                Integer index = currentMediaItemIndex;
                PlayerSession session = trackListener.session;
                // Boxing lets equals compare with session.currentIndex, so the session broadcasts
                // only on a real change.
                if (!index.equals(session.currentIndex)) {
                    session.currentIndex = currentMediaItemIndex;
                    session.broadcastState();
                }
            }
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

        // 1. Update track index if changed
        if (player != null) {
            // lastWindowIndex moves even with no trackListener, so a listener set later is not
            // told about this index.
            int currentMediaItemIndex = player.F();
            if (currentMediaItemIndex != lastWindowIndex) {
                lastWindowIndex = currentMediaItemIndex;
                if (trackListener != null) {
                    Integer index = currentMediaItemIndex;
                    PlayerSession session = trackListener.session;
                    if (!index.equals(session.currentIndex)) {
                        session.currentIndex = currentMediaItemIndex;
                        session.broadcastState();
                    }
                }
            }
        }

        // 2. Handle playback completion when timeline changes
        if (player != null && player.getPlaybackState() == Player.STATE_ENDED) {
            // Check if we should auto-advance to next track
            try {
                // Reached only once the player has ended; the call chosen depends on k(),
                // windowCount, Z(), a0() and F(), and any exception is logged, not rethrown.
                if (player.k()) {
                    // windowCount still holds the previous call's Z() because step 3 runs after
                    // this; 0 means no earlier timeline was recorded.
                    if (windowCount == 0 && player.Z() > 0) {
                        player.h0(0L, 0, false);
                    } else if (player.a0()) {
                        player.i0();
                    }
                } else {
                    if (player.F() < player.Z()) {
                        player.h0(0L, player.F(), false);
                    }
                }
            }catch (Exception e) {
                Log.e("ExoPlayerImpl", e.toString());
            }
        }

        // 3. Update window count
        if (player != null) {
            windowCount = player.Z();
        }
    }

    @Override
    public void onTracksChanged(TrackSelectionSnapshot tracks) {

        // One background thread starts per format carrying metadata, if a listener and parser
        // exist: 2 groups of 3 such formats start 6 threads, each posting a non-empty map through
        // DispatchRunnable.
        for (int i = 0; i < tracks.groups.size(); i++) {
            TrackGroupInfo trackGroup = tracks.groups.get(i).trackGroup;

            for (int i2 = 0; i2 < trackGroup.length; i2++) {

                StreamMetadata metadata = trackGroup.formats[i2].metadata;

                if (metadata != null && metadataListener != null && metadataRetriever != null) {
                    new Thread() {
                        @Override
                        public void run() {
                            HashMap meta = metadataRetriever.buildMetadataMap(metadata);
                            if (meta != null && !meta.isEmpty()) {
                                mainHandler.post(new DispatchRunnable(1, this, meta));
                            }
                        }
                    }.start();
                }
            }
        }

    }

    @Override
    public void release() {
        // Polling goes first; the player's X is then called with this wrapper, the player is
        // released and nulled, so later calls take the no-player paths and a second release only
        // logs.
        mainHandler.removeCallbacks(positionUpdater);
        if (player != null) {
            player.X(this);
            player.release();
            player = null;
        }
        Log.d("ExoPlayerImpl", "ExoPlayer released");
    }

    @Override
    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    @Override
    public void setLooping(boolean loop) {
        if (player != null) {
            player.setRepeatMode(loop ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        }
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        if (player != null) {
            // Only speed changes; pitch is carried over from the parameters b() returns.
            PlaybackParameters playbackParams = player.b();
            player.C(new PlaybackParameters(speed, playbackParams.pitch));
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (player != null) {
            // Left and right are averaged into one value: 1.0 and 0.0 give 0.5.
            float avg = (leftVolume + rightVolume) / 2f;
            player.W(avg);
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            // Unlike release, the player is kept; only polling is cancelled.
            player.stop();
            mainHandler.removeCallbacks(positionUpdater);
        }
    }

}
