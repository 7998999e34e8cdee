/*
 * Maps a quality entry to its bitrate, returned typed as Any.
 */
package unnamed

import com.welririx.trimphotolib.bean.VideoQualityBean

class QualityBitrateMapper : (VideoQualityBean.Quality) -> Any {
    override fun invoke(q: VideoQualityBean.Quality): Any {
        return q.bitrate
    }
}
