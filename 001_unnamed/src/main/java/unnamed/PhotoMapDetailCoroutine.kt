/*
 * Forwards the map id, y, x, cluster id and the request's time range, limit and offset to
 * api.getMapPhotoList, and returns that result untyped.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoDetailRequest

/**
 * 网络请求
 */
suspend fun PhotoMapListViewModel.photoMapListDetailsRequest(
    mapId: String,
    y: String,
    x: String,
    clusterId: String,
    request: PhotoDetailRequest): Any?{
      return api.getMapPhotoList(mapId, y, x, clusterId, request.startTime, request.endTime, request.limit, request.offset);
}
