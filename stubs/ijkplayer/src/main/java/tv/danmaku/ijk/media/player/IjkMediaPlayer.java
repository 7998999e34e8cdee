// Stand-in for the ijkplayer fork (native FFmpeg player), which is not served: it decodes and draws nothing.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaDataSource;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.interfaces.IASSSubTitleListener;
import tv.danmaku.ijk.media.player.interfaces.IAudiopassCheckListener;
import tv.danmaku.ijk.media.player.interfaces.IMediaCodecErrorListener;
import tv.danmaku.ijk.media.player.interfaces.ISubtitleState;
import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

/**
 * Takes the player through its states from the calls made to it, with no decoding and no picture.
 * <ul>
 * <li>prepareAsync opens the data source: a local file or content URI must be readable, an http(s) URL must answer
 * below 400 (it is opened on a background thread, with the headers given to setDataSource and the "headers" and
 * "user_agent" options). Failure reports OnError (what = MediaPlayer.MEDIA_ERROR_IO or MEDIA_ERROR_TIMED_OUT, extra =
 * the HTTP status); an HTTP answer is first reported to the native invoke listener with "http_code" and "url".</li>
 * <li>Duration, video size, rotation, bitrate, tags and the audio/video tracks come from
 * {@link MediaMetadataRetriever} on the same source (what it does not know stays 0 / absent); the streams, in the
 * file's order with their languages, from {@link MediaExtractor} where it lists them (the first of each type plays, or
 * the audio stream that the option "audio-stream-index" names; selectTrack switches). Then, on the main
 * looper: OnVideoSizeChanged (when a size is known), OnPrepared, OnInfo(rotation), and start() unless the option
 * "start-on-prepared" is 0.</li>
 * <li>While started the position follows {@link SystemClock#uptimeMillis()} times the speed; the start position is
 * the option "seek-at-start" (ms) or "arg_start_time" (s). Reaching a known duration reports OnCompletion; with an
 * unknown duration (0) playback runs on, as a live stream does.</li>
 * <li>seekTo moves the position and reports OnSeekComplete; an external subtitle file (SRT, WebVTT, ASS/SSA) is read
 * and its cues are handed as text to the subtitle listener at their times.</li>
 * </ul>
 * Every event is delivered on the main looper.
 */
public final class IjkMediaPlayer extends AbstractMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    public static final int IJK_LOG_SILENT = 8;

    /** Subtitle state: the external subtitle file was read. */
    public static final int SUBTITLE_STATE_EXTERNAL_LOADED = 1201;
    /** Subtitle state: the external subtitle file could not be read. */
    public static final int SUBTITLE_STATE_EXTERNAL_FAILED = 1202;
    /** The "type" of a subtitle bundle that carries text in "textByte". */
    public static final int SUBTITLE_TYPE_TEXT = 3;

    private static final int VIDEO_DECODER_SOFTWARE = 1;
    private static final int VIDEO_DECODER_HARDWARE = 2;

    private static int sLogLevel;

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, STOPPED, ERROR, END }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Map<String, Object>> mOptions = new HashMap<>();
    private State mState = State.IDLE;
    /** Bumped by reset and release, so that late results of an earlier open are dropped. */
    private int mGeneration;

    private Context mContext;
    private Uri mUri;
    private Map<String, String> mHeaders;
    private IMediaDataSource mMediaDataSource;
    private Probe mMedia;
    private final List<IjkTrackInfo> mTracks = new ArrayList<>();
    private final Map<Integer, Integer> mSelectedTracks = new HashMap<>();

    private long mBasePositionMs;
    private long mStartedAtMs;
    private float mSpeed = 1f;
    private long mPendingSeekMs = -1;
    private boolean mRenderingStarted;

    private OnNativeInvokeListener mOnNativeInvokeListener;
    private IMediaCodecErrorListener mOnMediaCodecErrorListener;
    private IAudiopassCheckListener mAudiopassCheckListener;
    private IASSSubTitleListener mASSSubTitleListener;
    private ISubtitleState mOnSubtitleState;
    private Surface mSubtitleSurface;
    private int mSubtitleCanvasWidth;
    private int mSubtitleCanvasHeight;
    private String mLibAssFontPath;
    private int mLibAssFontScale;
    private int mLibAssFontSize;
    private int mLibAssLinePosition;
    private int mSubtitleTimeOffsetMs;
    private List<SubtitleFile.Cue> mSubtitleCues;
    private int mNextCue;

    private final Runnable mCompletionCheck = this::checkCompletion;
    private final Runnable mCueCheck = this::deliverDueCues;

    /**
     * Only stores the level in a field that nothing here reads. ijkplayer passes the level to its
     * native logger.
     */
    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    // ---- options -------------------------------------------------------------------------------------------------

    public void setOption(int category, String name, String value) {
        options(category).put(name, value);
    }

    public void setOption(int category, String name, long value) {
        options(category).put(name, value);
    }

    public void setOption(int category, String name, int value) {
        options(category).put(name, (long) value);
    }

    private Map<String, Object> options(int category) {
        Map<String, Object> map = mOptions.get(category);
        if (map == null) {
            map = new LinkedHashMap<>();
            mOptions.put(category, map);
        }
        return map;
    }

    private long longOption(int category, String name, long fallback) {
        Object value = options(category).get(name);
        if (value instanceof Long) return (Long) value;
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return fallback;
    }

    private String stringOption(int category, String name) {
        Object value = options(category).get(name);
        return value instanceof String ? (String) value : null;
    }

    /**
     * Bytes to read before playing: two seconds of media at bitRate (bits per second), at most the file's size; 0 when
     * the bitrate is unknown.
     */
    public long calculateProbeSize(long fileSize, long bitRate) {
        if (bitRate <= 0) return 0;
        long size = bitRate / 8 * 2;
        return fileSize > 0 ? Math.min(size, fileSize) : size;
    }

    /** Bytes of buffer for twenty seconds of media at bitRate (bits per second); 0 when the bitrate is unknown. */
    public long calculateMaxBufferSizeBy(long bitRate) {
        if (bitRate <= 0) return 0;
        return bitRate / 8 * 20;
    }

    // ---- data source and prepare ---------------------------------------------------------------------------------

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        mContext = context;
        mUri = uri;
        mHeaders = headers;
        mMediaDataSource = null;
        mState = State.INITIALIZED;
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {
        mMediaDataSource = mediaDataSource;
        mUri = null;
        mHeaders = null;
        mState = State.INITIALIZED;
    }

    /**
     * Opens the playing URL anew (for the app's fnmov cache) while the position stays; headers are "key:value\r\n"
     * lines.
     */
    public void changeUrlFnmov(String cacheKey, String url, String headers) {
        if (cacheKey != null) setOption(OPT_CATEGORY_FORMAT, "fnmov_cache_key", cacheKey);
        setOption(OPT_CATEGORY_FORMAT, "headers", headers == null ? "" : headers);
        mUri = Uri.parse(url);
    }

    @Override
    public void prepareAsync() {
        if (mState != State.INITIALIZED && mState != State.STOPPED) return;
        mState = State.PREPARING;
        final int generation = ++mGeneration;
        final Uri uri = mUri;
        final String scheme = uri == null ? null : uri.getScheme();
        if (scheme != null && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
            final Map<String, String> headers = requestHeaders();
            final int timeoutMs = (int) Math.max(1000, longOption(OPT_CATEGORY_FORMAT, "timeout", 30_000_000L) / 1000);
            new Thread(() -> {
                Probe probe = probeHttp(uri.toString(), headers, timeoutMs);
                mHandler.post(() -> onOpened(generation, probe));
            }, "IjkMediaPlayer-open").start();
        } else {
            // Local files, content URIs and data sources are probed right here, on the thread that
            // called prepareAsync, and only the result is posted. ijkplayer opens every source on
            // its own native thread, so this call returns at once there.
            Probe probe = mMediaDataSource != null ? probeDataSource(mMediaDataSource) : probeLocal(uri);
            mHandler.post(() -> onOpened(generation, probe));
        }
    }

    private Map<String, String> requestHeaders() {
        Map<String, String> headers = new LinkedHashMap<>();
        if (mHeaders != null) headers.putAll(mHeaders);
        String lines = stringOption(OPT_CATEGORY_FORMAT, "headers");
        if (lines != null) {
            for (String line : lines.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon > 0) headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        String userAgent = stringOption(OPT_CATEGORY_FORMAT, "user_agent");
        if (userAgent != null && !userAgent.isEmpty()) headers.put("User-Agent", userAgent);
        return headers;
    }

    private Probe probeLocal(Uri uri) {
        Probe probe = new Probe();
        if (uri == null) return probe.fail(MediaPlayer.MEDIA_ERROR_IO, 0);
        String scheme = uri.getScheme();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (scheme == null || scheme.equalsIgnoreCase("file")) {
                String path = scheme == null ? uri.toString() : uri.getPath();
                File file = new File(path);
                if (!file.isFile() || !file.canRead()) return probe.fail(MediaPlayer.MEDIA_ERROR_IO, 0);
                retriever.setDataSource(path);
                probe.streams(extractor -> extractor.setDataSource(path));
            } else {
                ParcelFileDescriptor fd = mContext.getContentResolver().openFileDescriptor(uri, "r");
                if (fd == null) return probe.fail(MediaPlayer.MEDIA_ERROR_IO, 0);
                fd.close();
                retriever.setDataSource(mContext, uri);
                probe.streams(extractor -> extractor.setDataSource(mContext, uri, null));
            }
            probe.read(retriever);
        } catch (IOException | RuntimeException e) {
            if (probe.error == 0 && !probe.opened) return probe.fail(MediaPlayer.MEDIA_ERROR_IO, 0);
        } finally {
            release(retriever);
        }
        return probe;
    }

    private Probe probeDataSource(IMediaDataSource source) {
        Probe probe = new Probe();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (source.readAt(0, new byte[1], 0, 1) < 0) return probe.fail(MediaPlayer.MEDIA_ERROR_IO, 0);
            retriever.setDataSource(new MediaDataSource() {
                @Override
                public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
                    return source.readAt(position, buffer, offset, size);
                }

                @Override
                public long getSize() throws IOException {
                    return source.getSize();
                }

                @Override
                public void close() {
                }
            });
            probe.read(retriever);
        } catch (IOException e) {
            return probe.fail(MediaPlayer.MEDIA_ERROR_IO, 0);
        } catch (RuntimeException ignored) {
            // the bytes are there; only their metadata is unknown
        } finally {
            release(retriever);
        }
        return probe;
    }

    private static Probe probeHttp(String url, Map<String, String> headers, int timeoutMs) {
        Probe probe = new Probe();
        probe.url = url;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            probe.httpCode = connection.getResponseCode();
            if (probe.httpCode >= 400) return probe.fail(MediaPlayer.MEDIA_ERROR_IO, probe.httpCode);
        } catch (SocketTimeoutException e) {
            return probe.fail(MediaPlayer.MEDIA_ERROR_TIMED_OUT, 0);
        } catch (IOException | RuntimeException e) {
            return probe.fail(MediaPlayer.MEDIA_ERROR_IO, 0);
        } finally {
            if (connection != null) connection.disconnect();
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, headers);
            probe.read(retriever);
            probe.streams(extractor -> extractor.setDataSource(url, headers));
        } catch (RuntimeException ignored) {
            // the URL answers; only its metadata is unknown
        } finally {
            release(retriever);
        }
        return probe;
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException | RuntimeException ignored) {
        }
    }

    private void onOpened(int generation, Probe probe) {
        if (generation != mGeneration || mState != State.PREPARING) return;
        if (probe.httpCode != 0 && mOnNativeInvokeListener != null) {
            Bundle args = new Bundle();
            args.putInt("http_code", probe.httpCode);
            args.putString("url", probe.url);
            mOnNativeInvokeListener.onNativeInvoke(OnNativeInvokeListener.EVENT_HTTP_OPEN, args);
        }
        if (probe.error != 0) {
            mState = State.ERROR;
            notifyOnError(probe.error, probe.extra);
            return;
        }
        mMedia = probe;
        mTracks.clear();
        mSelectedTracks.clear();
        if (probe.hasVideo && probe.streams.isEmpty()) addTrack(ITrackInfo.MEDIA_TRACK_TYPE_VIDEO, null);
        if (probe.hasAudio && probe.streams.isEmpty()) addTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO, null);
        for (String[] stream : probe.streams) {
            String mime = stream[0] == null ? "" : stream[0];
            addTrack(mime.startsWith("video/") ? ITrackInfo.MEDIA_TRACK_TYPE_VIDEO : mime.startsWith("audio/")
                    ? ITrackInfo.MEDIA_TRACK_TYPE_AUDIO : mime.startsWith("text/") || mime.contains("subrip")
                    ? ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT : ITrackInfo.MEDIA_TRACK_TYPE_UNKNOWN, stream[1]);
        }
        selectTrack((int) longOption(OPT_CATEGORY_PLAYER, "audio-stream-index", -1)); // the audio stream asked for
        long start = longOption(OPT_CATEGORY_PLAYER, "seek-at-start", -1);
        if (start < 0) start = longOption(OPT_CATEGORY_FORMAT, "arg_start_time", 0) * 1000;
        if (mPendingSeekMs >= 0) start = mPendingSeekMs;
        mPendingSeekMs = -1;
        mBasePositionMs = clampPosition(start);
        mRenderingStarted = false;
        mState = State.PREPARED;
        // The sample aspect ratio is passed here as a fixed 1:1. ijkplayer passes the ratio of the
        // video stream, so video with non-square pixels reports other numbers there.
        if (probe.width > 0 && probe.height > 0) notifyOnVideoSizeChanged(probe.width, probe.height, 1, 1);
        notifyOnPrepared();
        if (mState == State.PREPARED && probe.rotation != 0) {
            notifyOnInfo(MEDIA_INFO_VIDEO_ROTATION_CHANGED, probe.rotation);
        }
        if (mState == State.PREPARED && longOption(OPT_CATEGORY_PLAYER, "start-on-prepared", 1) != 0) start();
    }

    /** A stream the source has (the first of its type plays); no title or codec of it is known. */
    private void addTrack(int type, String language) {
        boolean first = !mSelectedTracks.containsKey(type);
        if (first) mSelectedTracks.put(type, mTracks.size());
        mTracks.add(new IjkTrackInfo(type, language, null, null, first));
    }

    // ---- playback ------------------------------------------------------------------------------------------------

    @Override
    public void start() {
        if (mState == State.COMPLETED) {
            mBasePositionMs = 0;
        } else if (mState != State.PREPARED && mState != State.PAUSED) {
            return;
        }
        mStartedAtMs = SystemClock.uptimeMillis();
        mState = State.STARTED;
        scheduleCompletion();
        scheduleCues();
        if (!mRenderingStarted) {
            mRenderingStarted = true;
            final int what = mMedia.hasAudio && !mMedia.hasVideo && mMedia.width == 0
                    ? MEDIA_INFO_AUDIO_RENDERING_START : MEDIA_INFO_VIDEO_RENDERING_START;
            mHandler.post(() -> {
                if (mState == State.STARTED) notifyOnInfo(what, 0);
            });
        }
    }

    @Override
    public void pause() {
        if (mState != State.STARTED) return;
        mBasePositionMs = getCurrentPosition();
        mState = State.PAUSED;
        stopTimers();
    }

    @Override
    public void stop() {
        if (mState != State.STARTED && mState != State.PAUSED && mState != State.PREPARED
                && mState != State.COMPLETED) return;
        mBasePositionMs = getCurrentPosition();
        mState = State.STOPPED;
        stopTimers();
    }

    @Override
    public void seekTo(long msec) {
        if (mState == State.PREPARING) {
            mPendingSeekMs = msec;
            return;
        }
        if (mState != State.PREPARED && mState != State.STARTED && mState != State.PAUSED
                && mState != State.COMPLETED) return;
        mBasePositionMs = clampPosition(msec);
        mStartedAtMs = SystemClock.uptimeMillis();
        if (mState == State.COMPLETED) mState = State.PAUSED;
        if (mState == State.STARTED) {
            scheduleCompletion();
            scheduleCues();
        }
        final int generation = mGeneration;
        mHandler.post(() -> {
            if (generation == mGeneration) notifyOnSeekComplete();
        });
    }

    /** Playback speed; 1 is normal. */
    public void setSpeed(float speed) {
        if (speed <= 0) return;
        if (mState == State.STARTED) {
            mBasePositionMs = getCurrentPosition();
            mStartedAtMs = SystemClock.uptimeMillis();
        }
        mSpeed = speed;
        if (mState == State.STARTED) {
            scheduleCompletion();
            scheduleCues();
        }
    }

    @Override
    public long getCurrentPosition() {
        switch (mState) {
            case STARTED:
                long elapsed = SystemClock.uptimeMillis() - mStartedAtMs;
                return clampPosition(mBasePositionMs + (long) (elapsed * mSpeed));
            case PREPARED:
            case PAUSED:
            case STOPPED:
                return mBasePositionMs;
            case COMPLETED:
                return mMedia.durationMs;
            default:
                return 0;
        }
    }

    @Override
    public long getDuration() {
        return mMedia == null || !hasMedia() ? 0 : mMedia.durationMs;
    }

    @Override
    public boolean isPlaying() {
        return mState == State.STARTED;
    }

    @Override
    public void reset() {
        mGeneration++;
        stopTimers();
        mState = State.IDLE;
        mUri = null;
        mHeaders = null;
        mMediaDataSource = null;
        mMedia = null;
        mTracks.clear();
        mSelectedTracks.clear();
        mBasePositionMs = 0;
        mPendingSeekMs = -1;
        mSpeed = 1f;
        mSubtitleCues = null;
    }

    @Override
    public void release() {
        reset();
        mState = State.END;
        resetListeners();
        mOnNativeInvokeListener = null;
        mOnMediaCodecErrorListener = null;
        mAudiopassCheckListener = null;
        mASSSubTitleListener = null;
        mOnSubtitleState = null;
        mSubtitleSurface = null;
    }

    private boolean hasMedia() {
        return mState == State.PREPARED || mState == State.STARTED || mState == State.PAUSED
                || mState == State.COMPLETED || mState == State.STOPPED;
    }

    private long clampPosition(long positionMs) {
        if (positionMs < 0) return 0;
        long duration = mMedia == null ? 0 : mMedia.durationMs;
        return duration > 0 ? Math.min(positionMs, duration) : positionMs;
    }

    private void stopTimers() {
        mHandler.removeCallbacks(mCompletionCheck);
        mHandler.removeCallbacks(mCueCheck);
    }

    private void scheduleCompletion() {
        mHandler.removeCallbacks(mCompletionCheck);
        if (mState != State.STARTED || mMedia.durationMs <= 0) return;
        long left = mMedia.durationMs - getCurrentPosition();
        mHandler.postDelayed(mCompletionCheck, Math.max(0, (long) Math.ceil(left / mSpeed)));
    }

    private void checkCompletion() {
        if (mState != State.STARTED) return;
        if (getCurrentPosition() < mMedia.durationMs) {
            scheduleCompletion();
            return;
        }
        mBasePositionMs = mMedia.durationMs;
        mState = State.COMPLETED;
        mHandler.removeCallbacks(mCueCheck);
        notifyOnCompletion();
    }

    // ---- what the player knows -----------------------------------------------------------------------------------

    @Override
    public int getVideoWidth() {
        return hasMedia() ? mMedia.width : 0;
    }

    @Override
    public int getVideoHeight() {
        return hasMedia() ? mMedia.height : 0;
    }

    @Override
    public int getVideoSarNum() {
        // The value is 1 once a width is known and 0 before, whatever the stream holds.
        // getVideoSarDen below works the same way. ijkplayer reads both from the native decoder.
        return getVideoWidth() > 0 ? 1 : 0;
    }

    @Override
    public int getVideoSarDen() {
        return getVideoWidth() > 0 ? 1 : 0;
    }

    /** 1 for the software decoder, 2 for MediaCodec (option "mediacodec-all-videos"), 0 before a video is open. */
    public int getVideoDecoder() {
        if (!hasMedia() || !mMedia.hasVideo) return 0;
        // The answer comes from the option alone. ijkplayer asks the native player which decoder
        // it actually opened.
        return longOption(OPT_CATEGORY_PLAYER, "mediacodec-all-videos", 0) != 0
                ? VIDEO_DECODER_HARDWARE : VIDEO_DECODER_SOFTWARE;
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        return mTracks.toArray(new ITrackInfo[0]);
    }

    /** Index in {@link #getTrackInfo()} of the selected track of that type, or -1. */
    public int getSelectedTrack(int trackType) {
        Integer index = mSelectedTracks.get(trackType);
        return index == null ? -1 : index;
    }

    public void selectTrack(int track) {
        // Only records the choice, which getSelectedTrack and getMediaMeta read back. ijkplayer
        // also switches the stream that the native player decodes.
        if (track >= 0 && track < mTracks.size()) mSelectedTracks.put(mTracks.get(track).getTrackType(), track);
    }

    public void deselectTrack(int track) {
        if (track >= 0 && track < mTracks.size()) {
            Integer selected = mSelectedTracks.get(mTracks.get(track).getTrackType());
            if (selected != null && selected == track) mSelectedTracks.remove(mTracks.get(track).getTrackType());
        }
    }

    @Override
    public MediaInfo getMediaInfo() {
        // Only the player name and the metadata are filled in. ijkplayer's getMediaInfo also names
        // the video and audio decoders in use, and these stay unset here.
        MediaInfo info = new MediaInfo();
        info.mMediaPlayerName = "ijkplayer";
        info.mMeta = IjkMediaMeta.parse(getMediaMeta());
        return info;
    }

    /** What the open media told: duration, bitrate, tags and streams; null before it is open. */
    public Bundle getMediaMeta() {
        if (!hasMedia()) return null;
        Bundle meta = new Bundle();
        meta.putString(IjkMediaMeta.IJKM_KEY_DURATION_US, String.valueOf(mMedia.durationMs * 1000));
        meta.putString(IjkMediaMeta.IJKM_KEY_BITRATE, String.valueOf(mMedia.bitrate));
        for (Map.Entry<String, String> tag : mMedia.tags.entrySet()) meta.putString(tag.getKey(), tag.getValue());
        ArrayList<Bundle> streams = new ArrayList<>();
        for (IjkTrackInfo track : mTracks) {
            Bundle stream = new Bundle();
            stream.putString(IjkMediaMeta.IJKM_KEY_TYPE, track.getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_VIDEO
                    ? IjkMediaMeta.IJKM_VAL_TYPE_VIDEO : IjkMediaMeta.IJKM_VAL_TYPE_AUDIO);
            stream.putString(IjkMediaMeta.IJKM_KEY_CODEC_NAME, track.getCodecName());
            if (track.getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                stream.putString(IjkMediaMeta.IJKM_KEY_WIDTH, String.valueOf(mMedia.width));
                stream.putString(IjkMediaMeta.IJKM_KEY_HEIGHT, String.valueOf(mMedia.height));
            }
            streams.add(stream);
        }
        meta.putParcelableArrayList(IjkMediaMeta.IJKM_KEY_STREAMS, streams);
        return meta;
    }

    /** Nothing is buffered: the stand-in reads no media data. */
    public long getVideoCachedDuration() {
        return 0;
    }

    /**
     * Like the other cache getters beside it, this returns a fixed 0. ijkplayer reads all four
     * cache figures from its native buffers.
     */
    public long getAudioCachedDuration() {
        return 0;
    }

    public long getVideoCachedBytes() {
        return 0;
    }

    public long getAudioCachedBytes() {
        return 0;
    }

    /** -1: no TCP transfer is measured. */
    public long getTcpSpeed() {
        // ijkplayer returns the download speed its native player measures.
        return -1;
    }

    /** No frame is drawn. */
    public float getVideoOutputFramesPerSecond() {
        // ijkplayer returns the frame rate its native renderer measures.
        return 0f;
    }

    /** Drops buffered data; the stand-in holds none. */
    public void flush() {
    }

    // ---- output --------------------------------------------------------------------------------------------------

    @Override
    public void setDisplay(SurfaceHolder sh) {
    }

    /**
     * The surface is dropped, and setDisplay just above ignores its holder too. ijkplayer renders
     * the decoded video into whichever of the two it was given.
     */
    @Override
    public void setSurface(Surface surface) {
    }

    /**
     * The flag is ignored here. ijkplayer keeps the screen on through the display's SurfaceHolder
     * while playing.
     */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public void setAudioStreamType(int streamtype) {
    }

    // ---- listeners of the fork -----------------------------------------------------------------------------------

    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
        mOnNativeInvokeListener = listener;
    }

    public void setOnMediaCodecErrorListener(IMediaCodecErrorListener listener) {
        mOnMediaCodecErrorListener = listener;
    }

    public void setAudiopassCheckListener(IAudiopassCheckListener listener) {
        mAudiopassCheckListener = listener;
    }

    public void setASSSubTitleListener(IASSSubTitleListener listener) {
        mASSSubTitleListener = listener;
    }

    public void setOnSubtitleState(ISubtitleState listener) {
        mOnSubtitleState = listener;
    }

    // ---- subtitles -----------------------------------------------------------------------------------------------

    public void setSubtitleSurface(Surface surface) {
        mSubtitleSurface = surface;
    }

    public void clearSubtitleSurface() {
        mSubtitleSurface = null;
    }

    public void setSubtitleCanvasSize(int width, int height) {
        mSubtitleCanvasWidth = width;
        mSubtitleCanvasHeight = height;
    }

    public void setLibAssFontPath(String path) {
        mLibAssFontPath = path;
    }

    public void setLibAssFontScale(int scale) {
        mLibAssFontScale = scale;
    }

    public void setLibAssFontSize(int size) {
        mLibAssFontSize = size;
    }

    public void setLibAssLinePosition(int position) {
        mLibAssLinePosition = position;
    }

    /** Shows every subtitle cue that much later (ms; negative: earlier). */
    public void setSubtitleTimeOffset(int offsetMs) {
        mSubtitleTimeOffsetMs = offsetMs;
        if (mState == State.STARTED) scheduleCues();
    }

    /**
     * Reads the subtitle file (a path or an http(s) URL) and reports {@link #SUBTITLE_STATE_EXTERNAL_LOADED} or
     * {@link #SUBTITLE_STATE_EXTERNAL_FAILED} to the subtitle state listener; its cues then show while playing.
     */
    public void addExternSubtitle(String path, String key) {
        final int generation = mGeneration;
        new Thread(() -> {
            SubtitleFile file = SubtitleFile.read(path);
            mHandler.post(() -> {
                if (generation != mGeneration) return;
                boolean ok = file != null && !file.cues.isEmpty();
                mSubtitleCues = ok ? file.cues : null;
                if (mOnSubtitleState != null) {
                    mOnSubtitleState.onSubtitleState(ok ? SUBTITLE_STATE_EXTERNAL_LOADED : SUBTITLE_STATE_EXTERNAL_FAILED,
                            0, 0, ok && file.isAss);
                }
                if (mState == State.STARTED) scheduleCues();
            });
        }, "IjkMediaPlayer-subtitle").start();
    }

    public void closeExternSubtitle() {
        mSubtitleCues = null;
        mHandler.removeCallbacks(mCueCheck);
    }

    /** The streams of a subtitle file: one, with its codec, when the file is a readable SRT, WebVTT or ASS/SSA file. */
    public IjkMediaMeta getLocalSubtitleFileMeta(String path) {
        SubtitleFile file = SubtitleFile.read(path);
        if (file == null) return null;
        IjkMediaMeta meta = new IjkMediaMeta();
        meta.mMediaMeta = new Bundle();
        IjkMediaMeta.IjkStreamMeta stream = new IjkMediaMeta.IjkStreamMeta(0);
        stream.mType = IjkMediaMeta.IJKM_VAL_TYPE_TIMEDTEXT;
        stream.mCodecName = file.codec;
        stream.mLanguage = "";
        meta.mStreams.add(stream);
        meta.isSupportSub = !file.cues.isEmpty();
        return meta;
    }

    private void scheduleCues() {
        mHandler.removeCallbacks(mCueCheck);
        List<SubtitleFile.Cue> cues = mSubtitleCues;
        if (cues == null || mState != State.STARTED) return;
        long now = getCurrentPosition() - mSubtitleTimeOffsetMs;
        mNextCue = 0;
        while (mNextCue < cues.size() && cues.get(mNextCue).endMs <= now) mNextCue++;
        if (mNextCue < cues.size()) {
            long wait = Math.max(0, cues.get(mNextCue).startMs - now);
            mHandler.postDelayed(mCueCheck, (long) Math.ceil(wait / mSpeed));
        }
    }

    private void deliverDueCues() {
        List<SubtitleFile.Cue> cues = mSubtitleCues;
        if (cues == null || mState != State.STARTED) return;
        long now = getCurrentPosition() - mSubtitleTimeOffsetMs;
        while (mNextCue < cues.size() && cues.get(mNextCue).startMs <= now) {
            SubtitleFile.Cue cue = cues.get(mNextCue++);
            if (cue.endMs > now && mASSSubTitleListener != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", SUBTITLE_TYPE_TEXT);
                bundle.putLong("start", cue.startMs);
                bundle.putLong("duration", cue.endMs - cue.startMs);
                bundle.putByteArray("textByte", cue.text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                mASSSubTitleListener.onSubTitle(bundle);
            }
        }
        if (mNextCue < cues.size()) {
            long wait = Math.max(0, cues.get(mNextCue).startMs - now);
            mHandler.postDelayed(mCueCheck, (long) Math.ceil(wait / mSpeed));
        }
    }

    /** Events the player reports outside the listeners of {@link IMediaPlayer}. */
    public interface OnNativeInvokeListener {
        /** An HTTP answer to opening the source: "http_code" and "url" in the arguments. */
        int EVENT_HTTP_OPEN = 1;

        boolean onNativeInvoke(int what, Bundle args);
    }

    /** What opening a data source told. */
    private static final class Probe {
        boolean opened;
        int error;
        int extra;
        int httpCode;
        String url;
        long durationMs;
        int width;
        int height;
        int rotation;
        long bitrate;
        boolean hasVideo;
        boolean hasAudio;
        final Map<String, String> tags = new HashMap<>();
        /** Each stream's MIME type and language, in the file's order. */
        final List<String[]> streams = new ArrayList<>();

        interface Source {
            void open(MediaExtractor extractor) throws IOException;
        }

        void streams(Source source) {
            MediaExtractor extractor = new MediaExtractor();
            try {
                source.open(extractor);
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    streams.add(new String[] {format.getString(MediaFormat.KEY_MIME), format.containsKey(MediaFormat.KEY_LANGUAGE)
                            ? format.getString(MediaFormat.KEY_LANGUAGE) : null});
                }
            } catch (IOException | RuntimeException ignored) {
                // the streams are unknown
            } finally {
                extractor.release();
            }
        }

        Probe fail(int what, int extra) {
            error = what;
            this.extra = extra;
            return this;
        }

        void read(MediaMetadataRetriever retriever) {
            opened = true;
            durationMs = number(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
            width = (int) number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            height = (int) number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            rotation = (int) number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            bitrate = number(retriever, MediaMetadataRetriever.METADATA_KEY_BITRATE);
            hasVideo = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO))
                    || width > 0;
            hasAudio = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
            tag(retriever, "title", MediaMetadataRetriever.METADATA_KEY_TITLE);
            tag(retriever, "artist", MediaMetadataRetriever.METADATA_KEY_ARTIST);
            tag(retriever, "album", MediaMetadataRetriever.METADATA_KEY_ALBUM);
            tag(retriever, "genre", MediaMetadataRetriever.METADATA_KEY_GENRE);
        }

        private void tag(MediaMetadataRetriever retriever, String name, int key) {
            String value = retriever.extractMetadata(key);
            if (value != null) tags.put(name, value);
        }

        private static long number(MediaMetadataRetriever retriever, int key) {
            String value = retriever.extractMetadata(key);
            if (value == null) return 0;
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
