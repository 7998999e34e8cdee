/*
 * Three remote actions, each carrying an Ids; since the interface is sealed, a when over them
 * needs no else branch.
 */
package unnamed

import com.welririx.trimphotolib.bean.Ids

sealed interface RemoteDeleteAction {
    data class Delete(val ids: Ids) : RemoteDeleteAction
    data class DeleteComplete(val ids: Ids) : RemoteDeleteAction
    data class Recycle(val ids: Ids) : RemoteDeleteAction
}
