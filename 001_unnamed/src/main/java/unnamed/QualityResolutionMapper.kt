/*
 * Maps a video quality to its resolution, or empty when null.
 */
package unnamed

import com.welririx.trimphotolib.bean.VideoQualityBean

class QualityResolutionMapper : (VideoQualityBean.Quality) -> String {
    override fun invoke(quality: VideoQualityBean.Quality): String = quality.resolution.orEmpty()
}
