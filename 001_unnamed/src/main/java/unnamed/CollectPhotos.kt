package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.CollectStatus
import com.welririx.trimphotolib.bean.Ids
import kotlinx.coroutines.launch

/**
 * Marks [ids] as favourites ([isCollect]) or takes them off (preview/collect, preview/cancelCollect);
 * when the NAS agrees, the pages hear of it through the collect-status flow.
 */
fun AlbumPersonPage.collectPhotos(ids: Ids, isCollect: Boolean) {
    viewModelScope.launch {
        val response = requestNetworkSuspend { if (isCollect) api.collectPreview(ids) else api.cancelPreviewCollect(ids) }
        if (response.isSuccess()) collectUiState().mCollectStatusData.emit(CollectStatus(isCollect, ids))
    }
}
