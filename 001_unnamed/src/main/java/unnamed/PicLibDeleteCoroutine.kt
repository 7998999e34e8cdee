/*
 * Passes the ids to the API's recycle-bin delete and returns its result.
 */
package unnamed

import com.welririx.trimphotolib.bean.Ids

internal suspend fun PicLibViewModel.requestDeleteCompletePics(ids: Ids) : Any? {
   return api.deleteFromRecycleBin(
        ids
    )
}
