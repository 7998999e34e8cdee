package unnamed

import com.welririx.trimphotolib.bean.Ids

/**
 * Sealed, so a `when` over these actions can be exhaustive without an else branch.
 */
sealed interface PhotoAction2 {
    data class Delete(val ids: Ids) : PhotoAction2
    data class DeleteComplete(val ids: Ids) : PhotoAction2
    data class Recycle(val ids: Ids) : PhotoAction2
}
