/*
 * Maps a video quality entry to its bitrate as a plain function.
 */
package unnamed

import com.welririx.trimphotolib.bean.VideoQualityBean

class BitrateMapper : Function1<VideoQualityBean.Quality,Any?> {
    override fun invoke(p1: VideoQualityBean.Quality): Any? {
        return p1.bitrate
    }
}
