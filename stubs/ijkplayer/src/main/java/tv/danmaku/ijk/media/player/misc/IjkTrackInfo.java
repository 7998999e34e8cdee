// Stand-in for the ijkplayer fork (native FFmpeg player), which is not served: a stream as the player reports it.
package tv.danmaku.ijk.media.player.misc;

import java.util.HashMap;
import java.util.Map;

/**
 * One stream of the opened media with its type, language, title, codec and default flag; its format answers the same
 * values by name ("language", "title", "codec_name").
 */
public class IjkTrackInfo implements ITrackInfo {
    private final int mTrackType;
    private final String mLanguage;
    private final String mTitle;
    private final String mCodecName;
    private final boolean mIsDefault;

    public IjkTrackInfo(int trackType, String language, String title, String codecName, boolean isDefault) {
        mTrackType = trackType;
        mLanguage = language;
        mTitle = title;
        mCodecName = codecName;
        mIsDefault = isDefault;
    }

    @Override
    public int getTrackType() {
        return mTrackType;
    }

    @Override
    public String getLanguage() {
        return mLanguage;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getCodecName() {
        return mCodecName;
    }

    public boolean getIsDefault() {
        return mIsDefault;
    }

    @Override
    public IMediaFormat getFormat() {
        final Map<String, String> values = new HashMap<>();
        values.put("language", mLanguage);
        values.put("title", mTitle);
        values.put("codec_name", mCodecName);
        return values::get;
    }
}
