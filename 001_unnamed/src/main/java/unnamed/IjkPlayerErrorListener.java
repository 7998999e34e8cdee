/*
 * Turns an IjkPlayer error into a numeric code for the owning player's listener. It clears the
 * player's active flag, cancels its pending task, picks a code from the HTTP status and the
 * what/extra values, and may raise the code to 401 from a recent session entry for the source.
 */
package unnamed;

import io.flutter.Log;

import java.util.concurrent.ConcurrentHashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class IjkPlayerErrorListener implements IMediaPlayer.OnErrorListener {
    public final IjkPlayerImpl owner;

    public IjkPlayerErrorListener(IjkPlayerImpl owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        IjkPlayerImpl player = this.owner;
        Log.e("IjkPlayerImpl", "onError: what=" + what + ", extra=" + extra);
        player.active = false;
        // Drops any queued run of the pending task so it cannot fire after the error.
        player.handler.removeCallbacks(player.pendingTask);
        int statusCode = player.httpStatusCode;
        // The 401 checks come first, then exact what values; for what -1004, status 503 gives
        // 10008, and a 4xx extra with a non-error status gives 10007.
        int errorCode = (statusCode == 401 || what == -825242872 || extra == 401) ? 401 : (what == -1010 || what == -1007) ? 10000 : what == -1004 ? (statusCode < 400 || statusCode >= 500) ? (statusCode < 500 || statusCode >= 600) ? (extra < 400 || extra >= 500) ? (extra < 500 || extra >= 600) ? 10006 : 10008 : 10007 : 10008 : 10007 : what == -110 ? 10002 : what == -22 ? 10009 : (statusCode < 400 || statusCode >= 500) ? (statusCode < 500 || statusCode >= 600) ? what >= -100000 ? 10006 : 10000 : 10008 : 10007;
        if (errorCode != 401) {
            String sourceKey = player.sourceKey;
            ConcurrentHashMap<String, SessionController.Record> records = SessionController.records;
            if (sourceKey != null && !StringUtils2.isBlank(sourceKey)) {
                // Removing consumes the entry, so it can promote only one error.
                Long startedAt = SessionController.sessions.remove(sourceKey);
                // A recent entry for this source keeps the error reported as unauthorized.
                if (startedAt != null && System.currentTimeMillis() - startedAt.longValue() <= 60000) {
                    errorCode = 401;
                }
            }
        }
        if (player.listener != null) {
            String message = PairText.of(what, extra, "IjkPlayer error: what=", ", extra=");
            player.listener.onError(errorCode, message);
        }
        return true;
    }
}
