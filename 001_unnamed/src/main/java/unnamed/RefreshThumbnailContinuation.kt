/*
 * Asks the picture library view model's api to refresh thumbnails for the given ids.
 */
package unnamed

import com.welririx.trimphotolib.bean.Ids

suspend fun PicLibViewModel.refreshThumbnail(ids: Ids) =
    api.refreshThumbnails(ids)
