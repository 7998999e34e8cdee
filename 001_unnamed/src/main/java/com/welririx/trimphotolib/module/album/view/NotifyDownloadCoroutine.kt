/*
 * Emits a download notice with the ref's ids on the photo notify flow; a null link skips it.
 */
package com.welririx.trimphotolib.module.album.view

import com.welririx.trimphotolib.bean.NotifyPhotos
import kotlin.jvm.internal.Ref
import unnamed.NotifyType

suspend fun notifyDownloadCoroutine(view: AlbumBottomOperationView, ids: Ref.ObjectRef<List<Long>>) {
    view.mActivityViewModel?.titleUi?.photoNotifyFlow?.emit(NotifyPhotos(paysLoad = NotifyType.Notify_Download, ids = ids.element))
}
