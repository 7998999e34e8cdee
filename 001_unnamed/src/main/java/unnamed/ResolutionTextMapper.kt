/*
 * Maps a video quality entry to its resolution text, turning a missing resolution into an empty
 * string.
 */
package unnamed

import com.welririx.trimphotolib.bean.VideoQualityBean

/**
 * 将VideoQualityBean.Quality的分辨率字段转换为字符串
 */
class ResolutionTextMapper: Function1<VideoQualityBean.Quality, String> {
    
    override fun invoke(quality: VideoQualityBean.Quality): String {
        // 从Quality实体中获取分辨率字段，如果为null则返回空字符串
        return quality.resolution ?: ""
    }
}
