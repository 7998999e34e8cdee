package com.lorviro.player.widget.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.MediaPlayerProxy;

/** Track selection on whichever player is playing; only the ijk core has selectable tracks. */
public class MediaPlayerCompat {
    private MediaPlayerCompat() {
    }

    private static IjkMediaPlayer ijk(IMediaPlayer mp) {
        if (mp instanceof MediaPlayerProxy) mp = ((MediaPlayerProxy) mp).getInternalMediaPlayer();
        return mp instanceof IjkMediaPlayer ? (IjkMediaPlayer) mp : null;
    }

    public static void selectTrack(IMediaPlayer mp, int stream) {
        IjkMediaPlayer player = ijk(mp);
        if (player != null) player.selectTrack(stream);
    }

    public static void deselectTrack(IMediaPlayer mp, int stream) {
        IjkMediaPlayer player = ijk(mp);
        if (player != null) player.deselectTrack(stream);
    }

    /** -1 when nothing of that type is selected or the player has no tracks to select. */
    public static int getSelectedTrack(IMediaPlayer mp, int trackType) {
        IjkMediaPlayer player = ijk(mp);
        return player != null ? player.getSelectedTrack(trackType) : -1;
    }
}
