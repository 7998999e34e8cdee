/*
 * Handles the ijk player's prepared event for IjkPlayerImpl. It marks the owner as prepared and
 * reports the duration, and it can turn the player's media metadata into a nested map that is
 * posted to the main handler. Playback starts afterwards when startOnPrepared is set. The map
 * holds "info" (title, artist, artwork path), "headers" (bitrate, genre, and album under "name")
 * and "id" from the parser's songId. Metadata is built only when the player, event sink, parser
 * and a true metadataEnabled are all present.
 */
package unnamed;

import android.util.Base64;

import io.flutter.Log;

import java.util.HashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaMeta;

public final class MetadataPreparedListener implements IMediaPlayer.OnPreparedListener {
    public final IjkPlayerImpl owner;

    public MetadataPreparedListener(IjkPlayerImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void onPrepared(IMediaPlayer player) {
        Log.d("IjkPlayerImpl", "onPrepared");
        IjkPlayerImpl owner = this.owner;
        owner.prepared = true;
        if (owner.durationListener != null) {
            long duration = owner.mediaPlayer.getDuration();
            owner.durationListener.onDurationChanged(duration);
        }
        if (owner.mediaPlayer != null && owner.eventSink != null && Boolean.TRUE.equals(owner.metadataEnabled)
                && owner.metadataParser != null) {
            IjkMediaMeta meta = IjkMediaMeta.parse(owner.mediaPlayer.getMediaMeta());
            if (meta != null) {
                ArtworkMetadataParser parser = owner.metadataParser;
                HashMap root = new HashMap<>();
                HashMap info = new HashMap<>();
                String title = meta.getString("title");
                IjkMediaMeta.IjkStreamMeta mAudioStream = meta.mAudioStream;
                long mBitrate;
                // The audio stream's bitrate is preferred. With no audio stream or a bitrate of 0
                // or less, the container's "bitrate" value is used instead.
                if (mAudioStream == null || (mBitrate = mAudioStream.mBitrate) <= 0L) {
                    mBitrate = meta.getLong("bitrate");
                }
                String genre = meta.getString("genre");
                String artist = meta.getString("artist");
                String album = meta.getString("album");
                String coverData = meta.getString("cover_data");
                if (title != null) {
                    info.put("title", title);
                }
                if (artist != null) {
                    info.put("artist", artist);
                }
                if (coverData != null) {
                    boolean empty = coverData.isEmpty();
                    byte[] coverBytes = null;
                    // An empty string is never decoded, and invalid Base64 is swallowed. Either
                    // way no "artwork_path" entry is added.
                    if (!empty) {
                        try {
                            coverBytes = Base64.decode(coverData, 0);
                        } catch (IllegalArgumentException e) {}
                    }
                    if (coverBytes != null) {
                        info.put("artwork_path",
                                ArtworkMetadataParser.writeCoverFile(parser.context, coverBytes, false));
                    }
                }
                // "info" is attached only if at least one of title, artist or artwork was found.
                if (!info.isEmpty()) {
                    root.put("info", info);
                }
                HashMap headers = new HashMap<>();
                // The bitrate is put unconditionally, so "headers" always has at least this entry.
                headers.put("bitrate", mBitrate);
                if (genre != null) {
                    headers.put("genre", genre);
                }
                if (album != null) {
                    headers.put("name", album);
                }
                root.put("headers", headers);
                String songId = parser.songId;
                if (songId != null) {
                    root.put("id", songId);
                }
                if (!root.isEmpty()) {
                    // The map is delivered on the main handler's thread rather than on the
                    // player's callback thread.
                    owner.mainHandler.post(new MetadataEventRunnable(owner, root));
                }
            }
        }
        // Starting happens after the metadata work, so the posted event is queued before playback
        // begins.
        if (owner.startOnPrepared) {
            owner.start();
        }
    }
}
