/*
 * Sends a collect or cancel-collect request for the ids, chosen by toCollect, and returns the
 * server response as is.
 */
package unnamed

import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.Ids

internal suspend fun PicLibViewModel.requestCollect(ids: Ids, toCollect: Boolean): BaseResponse<*> {
    return if (toCollect) api.collectPreview(ids) else api.cancelPreviewCollect(ids)
}
