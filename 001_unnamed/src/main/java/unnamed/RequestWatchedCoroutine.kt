/*
 * Marks one video item as watched by sending its item_guid to the API.
 */
package unnamed

import com.lorviro.nativevideo.modules.media.video.VideoViewModel
import java.util.HashMap

internal suspend fun VideoViewModel.requestWatched(itemGuid: String) = run {
    val params = HashMap<String, Any>()
    params["item_guid"] = itemGuid
    api.markWatched(params)
}
