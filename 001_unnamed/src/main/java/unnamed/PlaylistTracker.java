/*
 * Contract for a component that tracks media playlists by Uri. Callers register and remove
 * listeners, read snapshots, refresh or stop a playlist, and exclude one for a duration. It also
 * declares two IOException subclasses and a listener interface for errors and changes;
 * onPlaylistReset does nothing by default.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

public interface PlaylistTracker {

    public final class PlaylistResetException extends IOException {
    }

    public final class PlaylistStuckException extends IOException {
    }

    public interface PlaylistListener {
        boolean onPlaylistError(Uri uri, TE0.c_2 loadErrorInfo, boolean forceRetry);

        void onPlaylistChanged();
    }

    void addListener(Mr0 listener);

    default void onPlaylistReset(Uri uri) {
    }

    boolean isSnapshotValid(Uri uri);

    Pr0 getLatestSnapshot();

    void stopPlaylist(Uri uri);

    boolean isLive();

    long getInitialStartTimeUs();

    boolean excludePlaylist(Uri uri, long durationMs);

    Nr0 getPlaylistSnapshot(Uri uri, boolean isForPlayback);

    void refreshPlaylist(Uri uri);

    void removeListener(Mr0 listener);
}
