package unnamed

import android.view.View
import androidx.annotation.DrawableRes
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo

/**
 * The activity that hosts the full-screen picture preview (PicturePreviewFragment): it hands the
 * preview its session, the bottom bar's setup and the current selection, hears page changes and
 * the bar's buttons, and gives the thumbnail the preview grows from and returns to.
 */
interface PreviewHost {
    fun previewSession(): PreviewSession?

    fun previewConfig(): Config

    fun selectedPictures(): List<PictureInfo>

    fun onPreviewPositionChanged(position: Int)

    /** The upload button of the LOCAL_SELECTION bar. */
    fun onUploadClick()

    /** The action button of the ACTION_ONLY bar; a host that shows only LOCAL_SELECTION has none. */
    fun onActionClick() {}

    /** A picture's check box in the preview was toggled. */
    fun onPreviewSelectionChanged(picture: PictureInfo, selected: Boolean) {}

    /** The thumbnail that shows the picture at this index, null when it is off screen. */
    fun sourceViewAt(index: Int): View?

    /** Runs the return animation to the picture's thumbnail. */
    fun exitPreviewToSource(position: Int, path: String?)

    /** Closes the preview without a return animation. */
    fun dismissPreview()

    /**
     * The preview's bottom bar: LOCAL_SELECTION shows the selection strip, counts and upload
     * button; ACTION_ONLY shows one action button (actionText) with an optional hint.
     * bottomBarBackground null keeps the preview's own background.
     */
    data class Config(
        val mode: Mode = Mode.LOCAL_SELECTION,
        val showSelectedPreview: Boolean = true,
        val checkEnabled: Boolean = true,
        val actionText: String? = null,
        val actionHint: String? = null,
        val clearLightNavigationBar: Boolean = false,
        @DrawableRes val bottomBarBackground: Int? = null,
    ) {
        enum class Mode { LOCAL_SELECTION, ACTION_ONLY }
    }
}

/** The pictures a preview shows, in display order, with the map back to the host's list. */
typealias PreviewSession = LocalPhotoPreviewSession
