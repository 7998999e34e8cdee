/*
 * Emits the fragment's current select mode with the given items on the view model's select flow;
 * emit may suspend.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.SelectInfo

    private suspend fun BaseAlbumDetailFragment<*, AlbumPersonPage>.toggleSelectModel(
        items: List<PhotoItem>
    ) {
        viewModel.getSelectState().selectFlow.emit(SelectInfo(selectMode, items))
    }
