package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo

/** What the picture preview's bars may do: the full-screen layout, and whether the bottom bar takes touches. */
data class PreviewBarState(
    val layoutFullScreenMode: Boolean,
    val canInteractWithBottom: Boolean
)

/** The bar state and bottom inset last handed to the pages (null: nothing handed yet). */
data class DispatchedBarState(
    val lastLayoutFullScreenMode: Boolean?,
    val lastBottomInset: Int?
)

/** How the picture preview closes. */
object PreviewExit {
    enum class Action { ExitToSource, DismissToCenter }

    /** A picture shown at a pager position in place of the album's own, until the pager leaves it. */
    class PositionOverride {
        var position: Int? = null
        var picture: PictureInfo? = null
    }
}

/** The picture preview's own look, where the host's config gives none. */
object PreviewStyle {
    val bottomBarBackground = R.drawable.bg_picture_preview_bottom_bar
    val totalTextColor = com.welririx.libstyle.R.color.fn_text_white
    val detailTextColor = com.welririx.libstyle.R.color.fn_text_white_secondary
    val checkedIcon = R.drawable.bg_picture_preview_check_selected
    val uncheckedIcon = R.drawable.bg_picture_preview_check_unselected
}
