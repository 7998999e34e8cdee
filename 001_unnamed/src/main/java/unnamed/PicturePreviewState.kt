package unnamed

import com.bumptech.glide.load.DecodeFormat
import com.welririx.trimphotolib.R
import android.widget.ImageView
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import com.welririx.trimphotolib.module.album.localpic.bean.PictureType
import com.welririx.trimzoomimage.view.GlideZoomImageView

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

/** What the picture preview's bottom bar shows in its mode. */
data class BottomBarSpec(
    val mode: PreviewHost.Config.Mode,
    val showSelectedPreview: Boolean,
    val showSelectedSummary: Boolean,
    val showUploadButton: Boolean,
    val showActionButton: Boolean,
    val showActionHint: Boolean
)

/** Orders the selected pictures as the picker's grid does: newest taken first, then by path. */
class SelectedPictureComparator : Comparator<PictureInfo> {
    override fun compare(a: PictureInfo, b: PictureInfo): Int {
        val byTime = takenAt(b).compareTo(takenAt(a))
        return if (byTime != 0) byTime else a.path.compareTo(b.path)
    }

    private fun takenAt(picture: PictureInfo): Long =
        picture.dateTakenStamp.takeIf { it > 0 } ?: picture.modifyStamp
}

/** How the selection strip changed since it was last shown. */
object SelectedPreviewDiff {
    sealed class Change {
        /** The pictures or their order changed: every row is bound again. */
        object Full : Change()

        /** Only the highlighted picture moved, from one row to another (null: not in the strip). */
        data class Moved(val previousIndex: Int?, val currentIndex: Int?) : Change()

        object None : Change()
    }

    /** The row of the picture with this identity (its id, or its path when the id is blank). */
    fun indexOfPath(identity: String?, pictures: List<PictureInfo>): Int? {
        if (identity == null) return null
        return pictures.indexOfFirst { (it.id.takeUnless(String::isBlank) ?: it.path) == identity }
            .takeIf { it >= 0 }
    }
}

/** Files the preview does not preload beside the shown page: clips, whose first frame the page loads itself. */
object PreloadExclusions {
    val suffixes = listOf(".mp4", ".mov", ".3gp", ".mkv", ".webm", ".avi")
}

/** How neighbouring pictures are decoded when preloaded. */
object PreloadConfig {
    val decodeFormat: DecodeFormat = DecodeFormat.PREFER_ARGB_8888
}

/** The kind of page a local picture gets in the preview. */
enum class PreviewMediaType {
    IMAGE, VIDEO, MOTION_PHOTO;

    companion object {
        fun from(picture: PictureInfo): PreviewMediaType = when {
            picture.type == PictureType.VIDEO -> VIDEO
            picture.isDynamicPhoto -> MOTION_PHOTO
            else -> IMAGE
        }
    }
}

/** A local picture's identity in the preview: its id, or its path when the id is blank. */
data class PictureIdentity(val value: String) {
    companion object {
        fun of(picture: PictureInfo) = PictureIdentity(picture.id.takeUnless(String::isBlank) ?: picture.path)
    }
}

/**
 * The picture preview as its pages know it: they register and drop their image views by picture
 * id, say when their image is loaded or its load ends, and a tap toggles the full-screen layout.
 */
interface PreviewImageHost : ZoomImageLoader {
    override fun reset()

    override fun showZoomImage(pictureId: String, imageView: GlideZoomImageView)

    override fun loadImage(imageView: ImageView, pictureId: String)

    fun cancel2(pictureId: String)

    /** A page's image failed to load: the enter transition goes on without it. */
    override fun cancel(pictureId: String) = cancel2(pictureId)

    override fun remove(pictureId: String)
}
