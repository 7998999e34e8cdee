/*
 * Suspends while the CacheMaps api fetches download infos for the given ids.
 */
package unnamed

import com.welririx.trimphotolib.bean.Ids

suspend fun DownloadInfoRequestCoroutine(ids: Ids) = CacheMaps.api.getDownloadInfos(ids)
