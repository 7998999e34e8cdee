package unnamed

import com.welririx.trimphotolib.bean.DraggableParamsInfo
import com.welririx.trimphotolib.bean.PhotoItem

/**
 * What the screen that opens the photo preview hands to it: where the preview comes from, and the
 * way back to that screen's grid, so the shown photo's cell can be found and its rect measured for
 * the enter and exit animations.
 */
interface PreviewDependency {

    val fromWhere: PreviewType

    /** The adapter position of [item] in the opener's grid, or -1 when it is not there. */
    fun getPhotoPosition(item: PhotoItem): Int

    /** Fills [params] with the on-screen rect of the grid cell at [position]. */
    fun applyDragParams(params: DraggableParamsInfo, position: Int)
}
