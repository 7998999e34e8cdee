// Stand-in for the ijkplayer fork (native FFmpeg player), which is not served: what the player learnt of the opened media.
package tv.danmaku.ijk.media.player;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Read from the Bundle that {@link IjkMediaPlayer#getMediaMeta()} gives: the container values (duration, bitrate,
 * tags such as title or artist) and one {@link IjkStreamMeta} per stream.
 */
public class IjkMediaMeta {
    public static final String IJKM_KEY_DURATION_US = "duration_us";
    public static final String IJKM_KEY_BITRATE = "bitrate";
    public static final String IJKM_KEY_STREAMS = "streams";
    public static final String IJKM_KEY_TYPE = "type";
    public static final String IJKM_VAL_TYPE_VIDEO = "video";
    public static final String IJKM_VAL_TYPE_AUDIO = "audio";
    public static final String IJKM_VAL_TYPE_TIMEDTEXT = "timedtext";
    public static final String IJKM_KEY_CODEC_NAME = "codec_name";
    public static final String IJKM_KEY_LANGUAGE = "language";
    public static final String IJKM_KEY_WIDTH = "width";
    public static final String IJKM_KEY_HEIGHT = "height";
    public static final String IJKM_KEY_FPS_NUM = "fps_num";
    public static final String IJKM_KEY_FPS_DEN = "fps_den";
    public static final String IJKM_KEY_SAMPLE_RATE = "sample_rate";
    public static final String IJKM_KEY_CHANNEL_LAYOUT = "channel_layout";

    public Bundle mMediaMeta;
    public long mDurationUS;
    public long mBitrate;
    public final ArrayList<IjkStreamMeta> mStreams = new ArrayList<>();
    public IjkStreamMeta mVideoStream;
    public IjkStreamMeta mAudioStream;
    /** Whether the player can show the subtitles of this media (set for a subtitle file). */
    public boolean isSupportSub;

    public String getString(String key) {
        return mMediaMeta.getString(key);
    }

    public long getLong(String key) {
        return parseLong(mMediaMeta.getString(key));
    }

    /** Null for a null bundle. */
    public static IjkMediaMeta parse(Bundle mediaMeta) {
        if (mediaMeta == null) return null;
        IjkMediaMeta meta = new IjkMediaMeta();
        meta.mMediaMeta = mediaMeta;
        meta.mDurationUS = meta.getLong(IJKM_KEY_DURATION_US);
        meta.mBitrate = meta.getLong(IJKM_KEY_BITRATE);
        ArrayList<Bundle> streams = mediaMeta.getParcelableArrayList(IJKM_KEY_STREAMS);
        if (streams != null) {
            for (int i = 0; i < streams.size(); i++) {
                Bundle s = streams.get(i);
                IjkStreamMeta stream = new IjkStreamMeta(i);
                stream.mMeta = s;
                stream.mType = s.getString(IJKM_KEY_TYPE);
                stream.mLanguage = s.getString(IJKM_KEY_LANGUAGE);
                stream.mCodecName = s.getString(IJKM_KEY_CODEC_NAME);
                stream.mBitrate = parseLong(s.getString(IJKM_KEY_BITRATE));
                stream.mWidth = (int) parseLong(s.getString(IJKM_KEY_WIDTH));
                stream.mHeight = (int) parseLong(s.getString(IJKM_KEY_HEIGHT));
                stream.mFpsNum = (int) parseLong(s.getString(IJKM_KEY_FPS_NUM));
                stream.mFpsDen = (int) parseLong(s.getString(IJKM_KEY_FPS_DEN));
                stream.mSampleRate = (int) parseLong(s.getString(IJKM_KEY_SAMPLE_RATE));
                stream.mChannelLayout = parseLong(s.getString(IJKM_KEY_CHANNEL_LAYOUT));
                meta.mStreams.add(stream);
                // Picks the first video stream and the first audio stream in list order.
                // ijkplayer's own parse instead picks the streams whose indexes the bundle's
                // "video" and "audio" keys name. With several streams of one type, the two can
                // choose different ones.
                if (IJKM_VAL_TYPE_VIDEO.equals(stream.mType) && meta.mVideoStream == null) meta.mVideoStream = stream;
                if (IJKM_VAL_TYPE_AUDIO.equals(stream.mType) && meta.mAudioStream == null) meta.mAudioStream = stream;
            }
        }
        return meta;
    }

    private static long parseLong(String value) {
        if (value == null) return 0;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static class IjkStreamMeta {
        public final int mIndex;
        public Bundle mMeta;
        public String mType;
        public String mLanguage;
        public String mCodecName;
        public long mBitrate;
        public int mWidth;
        public int mHeight;
        public int mFpsNum;
        public int mFpsDen;
        public int mSampleRate;
        public long mChannelLayout;

        public IjkStreamMeta(int index) {
            mIndex = index;
        }

        /** The frame rate as text, such as "23.98"; "N/A" when the stream names none. */
        public String getFpsInline() {
            if (mFpsNum <= 0 || mFpsDen <= 0) return "N/A";
            return String.format(java.util.Locale.US, "%.2f", (float) mFpsNum / mFpsDen);
        }
    }
}
