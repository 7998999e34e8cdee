/*
 * Gallery actions: delete or recycle ids, and a delete-completed notice with an optional task id.
 */
package unnamed

import com.welririx.trimphotolib.bean.Ids

sealed interface GalleryAction {
    data class Delete(val ids: Ids) : GalleryAction
    data class Recycle(val ids: Ids) : GalleryAction
    data class DeleteComplete(val ids: Ids, val taskId: String?) : GalleryAction
}
