/*
 * Sends parent_guid, sort_type and sort_column as one query map to the view model's
 * api.getItemList and returns its result as Any.
 */
package unnamed

import com.lorviro.nativevideo.modules.media.video.VideoViewModel
import java.util.HashMap

class VideoItemListRequest(
    private val parentGuid: String,
    private val sortType: String,
    private val sortColumn: String,
    private val viewModel: VideoViewModel
) {

    suspend operator fun invoke(): Any {
        val maps: HashMap<String, Any> = HashMap()
        maps["parent_guid"] = parentGuid
        maps["sort_type"] = sortType
        maps["sort_column"] = sortColumn
        return viewModel.api.getItemList(
            maps
        )
    }

}
