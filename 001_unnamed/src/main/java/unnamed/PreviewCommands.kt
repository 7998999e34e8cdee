package unnamed

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo

/** Where a picture tapped in the preview's strip is among the pages of the picture preview. */
object PreviewCommands {
    sealed class Target {
        /** The picture is the page at [index]. */
        data class Found(val index: Int) : Target()

        /** The picture has no page; [index] is the page shown when it was tapped. */
        data class Missing(val index: Int, val picture: PictureInfo) : Target()
    }
}
