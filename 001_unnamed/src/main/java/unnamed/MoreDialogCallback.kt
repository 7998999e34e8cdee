package unnamed

import com.welririx.trimphotolib.bean.PhotoAction

/** The folder page's "more" menu: the chosen action runs on the folder itself, as the bottom bar's do on a selection. */
class MoreDialogCallback(
    private val dialog: DirViewMoreDialog,
    private val fragment: PhotoDirViewFragment,
) : (DirAction) -> Unit {
    override fun invoke(action: DirAction) {
        fragment.flowLaunch { PhotoActionEmitter(fragment).emit(PhotoAction(action)) }
    }
}
