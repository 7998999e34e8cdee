/*
 * Attaches each queried detail to the photo whose magic id matches it, then emits an empty string
 * on the detail flow whether or not the query returned anything.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem

suspend fun loadMagicSearchDetails(viewModel: AiSearchViewModel, ids: ArrayList<String>, photoList: ArrayList<PhotoItem>) {
    viewModel.queryDetails(ids)?.let { list ->
        if (list.isNotEmpty()) {
            for (photoInfo in list) {
                photoList.firstOrNull {
                    it.magicId == photoInfo.id
                }?.apply {
                    photoDetail = photoInfo
                }
            }
        }
    }
    viewModel.uiState().detailFlow.emit("")
}
