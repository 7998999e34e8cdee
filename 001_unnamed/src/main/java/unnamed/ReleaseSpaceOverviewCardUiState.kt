package unnamed

/**
 * ### 卡片 UI 状态
 */
data class ReleaseSpaceOverviewCardUiState(
    val id: ReleaseCategory,
    val style: CardStyle,
    val icon: CardIcon,
    val titleRes: Int,
    val sizeText: String,
    val isChecked: Boolean,
    val hasContent: Boolean,
    val previewSlots: List<ReleaseSpacePreviewSlotUiState>,
)
