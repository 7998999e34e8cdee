/*
 * Puts a media3 ExoPlayer behind the ijk AbstractMediaPlayer interface. setDataSource, setDisplay
 * and setSurface only record the source and the output. prepareAsync releases any earlier
 * ExoPlayer, then builds a new one over a data source factory, attaches the recorded output and
 * prepares it paused at the start time. The factory is a reader over the IMediaDataSource, or else
 * the configured HTTP provider with the headers. One listener turns ExoPlayer state changes into
 * ijk callbacks; the prepared and buffering flags make each transition report once.
 * MediaDataSourceReader feeds an IMediaDataSource to ExoPlayer under a fixed URI.
 */
package com.lorviro.player.widget.media.exo

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.BaseDataSource
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import com.lorviro.player.widget.media.exo.core.config.OkPlayerConfigProvider
import com.lorviro.player.widget.media.exo.core.render.RendererType
import tv.danmaku.ijk.media.player.AbstractMediaPlayer
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.MediaInfo
import tv.danmaku.ijk.media.player.misc.IMediaDataSource
import tv.danmaku.ijk.media.player.misc.ITrackInfo
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo

/**
 * The EXO core (media3) behind the ijk player interface, so the player view drives it the same
 * way: prepareAsync builds the player and reports onPrepared once it is ready, the first frame and
 * stalls come as info codes, the end as completion and any failure as an error (what 1, extra
 * the media3 error code).
 */
@OptIn(UnstableApi::class)
class IjkExoMediaPlayer(
    context: Context,
    private val headers: Map<String, String>,
    private val isTrustHost: Boolean
) : AbstractMediaPlayer() {

    private val appContext: Context = context.applicationContext ?: context
    private val config = OkPlayerConfigProvider().getConfig(appContext)
    /**
     * The shared meter keeps its estimate across players; getBandwidthEstimate reads it.
     */
    private val bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(appContext)
    private var player: ExoPlayer? = null
    private var uri: Uri? = null
    private var mediaDataSource: IMediaDataSource? = null
    private var startMs = 0L
    private var prepared = false
    private var buffering = false
    private var videoSize: VideoSize = VideoSize.UNKNOWN
    private var surface: Surface? = null
    private var surfaceHolder: SurfaceHolder? = null

    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> {
                    // The first READY after prepareAsync means onPrepared. A later READY only ends
                    // a stall that BUFFERING_START reported.
                    if (!prepared) {
                        prepared = true
                        notifyOnPrepared()
                    } else if (buffering) {
                        buffering = false
                        notifyOnInfo(IMediaPlayer.MEDIA_INFO_BUFFERING_END, 0)
                    }
                }
                // Buffering before preparation is part of preparing and is not reported; the flag
                // stops repeated start reports.
                Player.STATE_BUFFERING -> if (prepared && !buffering) {
                    buffering = true
                    notifyOnInfo(IMediaPlayer.MEDIA_INFO_BUFFERING_START, 0)
                }
                Player.STATE_ENDED -> notifyOnCompletion()
                else -> Unit
            }
        }

        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            // Only jumps caused by a seek count as seek completion, not automatic transitions.
            if (reason == Player.DISCONTINUITY_REASON_SEEK) notifyOnSeekComplete()
        }

        override fun onVideoSizeChanged(size: VideoSize) {
            videoSize = size
            // The pixel ratio reaches listeners through the SAR getters, as a fraction over 10000.
            notifyOnVideoSizeChanged(size.width, size.height, videoSarNum, videoSarDen)
        }

        override fun onRenderedFirstFrame() {
            notifyOnInfo(IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0)
        }

        override fun onPlayerError(error: PlaybackException) {
            // The what code is always 1; extra carries the media3 error code.
            notifyOnError(1, error.errorCode)
        }
    }

    /** Where playback starts, in seconds. */
    fun setStartTime(seconds: Long) {
        // Kept in milliseconds and used only at the next prepareAsync, as the media item's start
        // position.
        startMs = seconds * 1000
    }

    fun setSpeed(speed: Float, pitch: Float) {
        // Takes effect only on a player that prepareAsync has already built.
        player?.playbackParameters = PlaybackParameters(speed, pitch)
    }

    /** The stream groups of the media, by kind. */
    fun getTrackGroup(): Map<RendererType, TrackGroup> {
        // LinkedHashMap keeps the order the groups appear in.
        val groups = LinkedHashMap<RendererType, TrackGroup>()
        player?.currentTracks?.groups?.forEach { group ->
            val type = when (group.type) {
                C.TRACK_TYPE_VIDEO -> RendererType.VIDEO
                C.TRACK_TYPE_AUDIO -> RendererType.AUDIO
                C.TRACK_TYPE_TEXT -> RendererType.TEXT
                else -> null
            }
            // Only the first group of each kind is kept; with two audio groups, AUDIO maps to the
            // first.
            if (type != null && !groups.containsKey(type)) groups[type] = group.mediaTrackGroup
        }
        return groups
    }

    /** Milliseconds of media loaded ahead of the position. */
    fun getBufferedDuration(): Int = (player?.totalBufferedDuration ?: 0L).toInt()

    /** The estimated download speed in bits per second. */
    fun getBandwidthEstimate(): Long = bandwidthMeter.bitrateEstimate

    override fun setDisplay(sh: SurfaceHolder?) {
        surfaceHolder = sh
        // Only one output is kept: a holder clears the stored Surface and the reverse, so
        // prepareAsync attaches the latest one.
        surface = null
        player?.setVideoSurfaceHolder(sh)
    }

    override fun setSurface(surface: Surface?) {
        this.surface = surface
        surfaceHolder = null
        player?.setVideoSurface(surface)
    }

    override fun setDataSource(context: Context?, uri: Uri?, headers: MutableMap<String, String>?) {
        this.uri = if (uri != null && uri.scheme.isNullOrEmpty()) Uri.fromFile(java.io.File(uri.toString())) else uri
        mediaDataSource = null
    }

    override fun setDataSource(mediaDataSource: IMediaDataSource?) {
        this.mediaDataSource = mediaDataSource
        // The fixed URI gives prepareAsync something to build a media item from; the reader
        // supplies the bytes.
        this.uri = mediaDataSource?.let { MEDIA_DATA_SOURCE_URI }
    }

    override fun prepareAsync() {
        // setDataSource must come first.
        val source = uri ?: throw IllegalStateException("no data source")
        // An IMediaDataSource wins over the network factory; each DataSource created is a new
        // reader over the same source.
        val factory = mediaDataSource?.let { src -> DataSource.Factory { MediaDataSourceReader(src) } }
            ?: config.dataSourceFactoryProvider.getDataSourceFactory(appContext, headers, isTrustHost)
        // Preparing again replaces the player. The listener is removed first, so the old player
        // reports nothing more.
        player?.let { old ->
            old.removeListener(listener)
            old.release()
        }
        // The player is tied to the calling thread's looper, or to the main looper when that
        // thread has none, and must then be called from that thread.
        val exo = ExoPlayer.Builder(appContext)
            .setMediaSourceFactory(DefaultMediaSourceFactory(factory))
            .setBandwidthMeter(bandwidthMeter)
            .setLooper(Looper.myLooper() ?: Looper.getMainLooper())
            .build()
        player = exo
        exo.addListener(listener)
        surfaceHolder?.let { exo.setVideoSurfaceHolder(it) } ?: surface?.let { exo.setVideoSurface(it) }
        // Reset so that the new player's first READY is reported as onPrepared.
        prepared = false
        buffering = false
        // Prepared paused; start sets playWhenReady.
        exo.playWhenReady = false
        exo.setMediaItem(MediaItem.fromUri(source), startMs)
        exo.prepare()
    }

    override fun start() {
        val exo = player ?: return
        // After the end, start plays again from 0.
        if (exo.playbackState == Player.STATE_ENDED) exo.seekTo(0)
        exo.playWhenReady = true
    }

    override fun pause() {
        player?.playWhenReady = false
    }

    override fun stop() {
        player?.stop()
    }

    override fun setScreenOnWhilePlaying(screenOn: Boolean) {
    }

    override fun getVideoWidth(): Int = videoSize.width

    override fun getVideoHeight(): Int = videoSize.height

    /**
     * Example: a pixel ratio of 1.5 gives 15000:10000; an unknown ratio gives 1:1.
     */
    override fun getVideoSarNum(): Int =
        if (videoSize.pixelWidthHeightRatio > 0f) (videoSize.pixelWidthHeightRatio * 10000).toInt() else 1

    override fun getVideoSarDen(): Int = if (videoSize.pixelWidthHeightRatio > 0f) 10000 else 1

    override fun isPlaying(): Boolean {
        val exo = player ?: return false
        // Buffering counts as playing while playWhenReady is set; a paused or ended player does
        // not.
        return exo.playWhenReady && (exo.playbackState == Player.STATE_READY || exo.playbackState == Player.STATE_BUFFERING)
    }

    override fun seekTo(msec: Long) {
        player?.seekTo(msec)
    }

    override fun getCurrentPosition(): Long = player?.currentPosition ?: 0L

    override fun getDuration(): Long {
        val duration = player?.duration ?: C.TIME_UNSET
        // An unknown length, TIME_UNSET, is reported as 0.
        return if (duration == C.TIME_UNSET) 0L else duration
    }

    override fun release() {
        // Listeners are dropped first, so no callback reaches the view during release.
        resetListeners()
        player?.removeListener(listener)
        player?.release()
        player = null
    }

    override fun reset() {
        // The ExoPlayer instance stays; the next prepareAsync replaces it.
        player?.stop()
        player?.clearMediaItems()
        prepared = false
    }

    override fun setAudioStreamType(streamtype: Int) {
    }

    override fun getMediaInfo(): MediaInfo = MediaInfo().apply { mMediaPlayerName = "exo" }

    override fun getTrackInfo(): Array<ITrackInfo> {
        val tracks = ArrayList<ITrackInfo>()
        player?.currentTracks?.groups?.forEach { group ->
            val type = when (group.type) {
                C.TRACK_TYPE_VIDEO -> ITrackInfo.MEDIA_TRACK_TYPE_VIDEO
                C.TRACK_TYPE_AUDIO -> ITrackInfo.MEDIA_TRACK_TYPE_AUDIO
                C.TRACK_TYPE_TEXT -> ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT
                else -> ITrackInfo.MEDIA_TRACK_TYPE_UNKNOWN
            }
            // Gives one entry per format in every group, so a group holding three bitrates yields
            // three entries. The default mark comes from the selection flags.
            for (i in 0 until group.length) {
                val format = group.getTrackFormat(i)
                tracks.add(IjkTrackInfo(type, format.language, format.label, format.codecs ?: format.sampleMimeType,
                    (format.selectionFlags and C.SELECTION_FLAG_DEFAULT) != 0))
            }
        }
        return tracks.toTypedArray()
    }
}

/**
 * Names the custom data source; the reader never opens it as an address.
 */
private val MEDIA_DATA_SOURCE_URI: Uri = Uri.parse("ijk://media-data-source")

/** Reads the media that [IjkExoMediaPlayer.setDataSource] was given as an [IMediaDataSource]. */
@OptIn(UnstableApi::class)
private class MediaDataSourceReader(private val source: IMediaDataSource) : BaseDataSource(false) {
    private var position = 0L
    private var remaining = 0L
    private var opened = false

    override fun open(dataSpec: DataSpec): Long {
        transferInitializing(dataSpec)
        position = dataSpec.position
        // A spec with no length reads to the source's end; for example, size 1000 from position
        // 200 gives 800.
        remaining = if (dataSpec.length != C.LENGTH_UNSET.toLong()) dataSpec.length else source.size - position
        opened = true
        transferStarted(dataSpec)
        return remaining
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        // A zero-length request returns 0, not end of input.
        if (length == 0) return 0
        if (remaining <= 0) return C.RESULT_END_OF_INPUT
        // Never asks for more than remains, so a bounded spec stops at its length.
        val read = source.readAt(position, buffer, offset, minOf(length.toLong(), remaining).toInt())
        // A negative readAt result, as FileMediaDataSource gives past the end, ends the input.
        if (read < 0) return C.RESULT_END_OF_INPUT
        position += read
        remaining -= read
        bytesTransferred(read)
        return read
    }

    override fun getUri(): Uri = MEDIA_DATA_SOURCE_URI

    override fun close() {
        // transferEnded runs once for each open, even if close is called twice.
        if (opened) {
            opened = false
            transferEnded()
        }
    }
}
