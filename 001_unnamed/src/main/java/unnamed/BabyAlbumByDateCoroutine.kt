/*
 * Suspends while the album detail model's api loads one page of a baby album, using the request's
 * limit, offset, time range and album id.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoDetailRequest
import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel

suspend fun loadBabyAlbumByDate(model: AlbumDetailViewModel, request: PhotoDetailRequest): Any = model.api.getBabyAlbumList(request.limit, request.offset, request.startTime, request.endTime, request.albumId)
