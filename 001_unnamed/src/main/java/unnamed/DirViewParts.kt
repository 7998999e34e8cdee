package unnamed

import com.welririx.trimphotolib.bean.PhotoAction
import com.welririx.trimphotolib.module.dirview.PhotoDirViewActivity

/* The folder view's small parts: its add menu's actions and its page as the delete flow's context. */

/** What the folder view's add menu offers. */
enum class DirAddAction {
    UploadToDir,
    NewDir
}

/** The add menu's choice: upload photos into the folder, or make a new folder in it. */
class InputDialogCallback(
    private val dialog: DirAddDialog,
    private val activity: PhotoDirViewActivity
) : (DirAddAction) -> Unit {
    override fun invoke(action: DirAddAction) {
        val fragment = activity.dirFragment ?: return
        when (action) {
            DirAddAction.UploadToDir -> fragment.flowLaunch { PhotoActionEmitter(fragment).emit(PhotoAction(PhotoActionType.UploadToDir)) }
            DirAddAction.NewDir -> fragment.showCreateDirDialog()
        }
    }
}

/** The folder page, as the context that its local deletes are asked from. */
class BindingSupplierA(private val activity: PhotoDirViewActivity) : () -> Any {
    override fun invoke(): Any = activity
}

/** The folder page that the folder list tells of selection changes (it enters select mode and takes the selection). */
class SelectChangeListener(val fragment: PhotoDirViewFragment)
