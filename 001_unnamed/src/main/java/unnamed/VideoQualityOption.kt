/*
 * Pairs a video quality with flags for automatic mode and current selection.
 */
package unnamed

import com.welririx.trimphotolib.bean.VideoQualityBean

data class VideoQualityOption(
    val quality: VideoQualityBean.Quality,
    val isAutomatic: Boolean,
    val isSelected: Boolean,
)
