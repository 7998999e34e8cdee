/*
 * Suspends on the API service call that fetches the album initialization folder list.
 */
package unnamed

suspend fun requestAlbumInitStatusResult() = PhotoHttpUtil.getApiService().getAlbumInitFolderList()
