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
) {
    // The adapter's names for the same fields.
    val cardId: ReleaseCategory get() = id
    val cardStyle: CardStyle get() = style
    val cardIcon: CardIcon get() = icon
    val checked: Boolean get() = isChecked
}
