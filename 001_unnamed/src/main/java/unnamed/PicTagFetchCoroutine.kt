/*
 * Requests the picture tag list for a key and emits it into the explore view model's result flow.
 */
package unnamed

import com.welririx.trimphotolib.bean.PicTagResult

suspend fun fetchPicTagList(viewModel: ExploreViewModel, key: String) {
    val result = PhotoHttpUtil.requestNetwork(PicTagRequest(viewModel, key, null)) as PicTagResult?
    if (result != null && !result.getList().isEmpty()) {
        val convertedList = CollectionUtils3.toArrayList(result.getList())
        viewModel.exploreData.resultFlow.emit(convertedList)
    } else {
        // A null response or an empty list still emits, so collectors get an empty list rather
        // than nothing.
        viewModel.exploreData.resultFlow.emit(java.util.ArrayList())
    }
}
