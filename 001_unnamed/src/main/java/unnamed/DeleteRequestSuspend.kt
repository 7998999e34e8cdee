package unnamed

import com.welririx.trimphotolib.bean.Ids

/**
 * 触发 删除 Suspend
 *
 */
internal suspend fun deleteRequestSuspend(owner: PicLibViewModel, ids: Ids) =
    owner.api.deleteGallery(ids)
