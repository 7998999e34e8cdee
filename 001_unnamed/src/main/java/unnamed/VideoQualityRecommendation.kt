package unnamed

import com.welririx.trimphotolib.bean.VideoQualityBean

/**
 * Value type, so equality compares all seven fields, including the nullable ones.
 */
data class VideoQualityRecommendation(
    val action: RecommendResult,
    val quality: VideoQualityBean.Quality?,
    val source: SelectionMode2,
    val networkGrade: NetworkQuality,
    val reason: QualityDecisionReason,
    val networkReference: PlaybackTarget?,
    val isFailure: Boolean,
)
