/*
 * Immutable video quality decision: the recommended quality plus the source type, network grade,
 * reason and policy input behind it.
 */
package unnamed

import com.welririx.trimphotolib.bean.VideoQualityBean

data class VideoQualityRecommendation(
    val recommendResult: RecommendResult,
    val quality: VideoQualityBean.Quality?,
    val sourceType: SelectionMode2,
    val networkGrade: NetworkQuality,
    val reason: QualityDecisionReason,
    val policyInputSource: PlaybackTarget?,
    val isNoSupplyQuality: Boolean,
)
