/*
 * Suspends while the api moves the given ids to the recycle bin and returns its raw response.
 */
package unnamed

import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.Ids

suspend fun PicLibViewModel.requestRecycle(
        ids: Ids,
    ): BaseResponse<Any> = api.addToRecycleBin(ids)
