/*
 * Turns a quality's resolution label into a number, e.g. " 720p " → "720p" → 720; missing or
 * unparsable labels give Int.MIN_VALUE.
 */
package unnamed

import com.welririx.trimphotolib.bean.VideoQualityBean

/**
 * 解析分辨率字符串，如"1080P"→1080。
 */
internal class VideoResolutionParser : (VideoQualityBean.Quality) -> Int {
    override fun invoke(quality: VideoQualityBean.Quality): Int {
        return quality.resolution?.trim()
            ?.removeSuffix("P")
            ?.removeSuffix("p")
            ?.toIntOrNull()
            ?: Int.MIN_VALUE
    }
}
