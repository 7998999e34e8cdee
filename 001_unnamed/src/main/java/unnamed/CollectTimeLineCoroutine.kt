/*
 * Fetches the gallery timeline through the holder's api with isCollect set to 1.
 */
package unnamed

import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.Timeline

internal suspend fun CollectDataHolder.collectTimeLineCoroutine(): BaseResponse<Timeline> =
    api.getGalleryTimeline(isCollect = 1)
