/*
 * Selection sheet state whose defaults describe a hidden sheet with no category, no items and
 * nothing selected.
 */
package unnamed

import com.welririx.trimphotolib.R

data class ReleaseSpaceSelectionUiState(
    val isVisible: Boolean = false,
    val categoryId: ReleaseCategory? = null,
    val titleRes: Int = R.string.release_space_backed_up_device_photos,
    val items: List<ReleaseSpaceItemState> = emptyList(),
    val selectedCount: Int = 0,
    val selectedSizeText: String = "0 G",
    val isAllSelected: Boolean = false
)
