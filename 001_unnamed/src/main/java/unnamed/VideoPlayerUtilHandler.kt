package unnamed

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat

/** Answers the video player's questions about this device's decoders. */
object VideoPlayerUtilHandler : VideoPlayerUtilApi {
    /** True when a decoder of the device plays Dolby Vision profile 5 (dvhe.stn). */
    override fun isSupportDolbyVisionProfile5(): Boolean =
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { info ->
            !info.isEncoder && info.supportedTypes.any { type ->
                type.equals(MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION, ignoreCase = true) &&
                    info.getCapabilitiesForType(type).profileLevels.any {
                        it.profile == MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvheStn
                    }
            }
        }
}
