/*
 * Fetches details for the keywords and attaches each one to the first photo item whose magicId
 * equals its id; details with no matching item are dropped. An empty string is emitted on
 * updateFlow whether or not details came back.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem

class SearchDetailCoroutine(private val viewModel: SearchDetailViewModel, private val keywords: ArrayList<String>, photoItems: List<PhotoItem>) {
    private val photoItems = photoItems
    suspend operator fun invoke() {
        val response = viewModel.fetchDetailList(keywords)
        if (!response.isNullOrEmpty()) {
            response.forEach {
                val item = photoItems.firstOrNull { item -> item.magicId == it.id }
                if (item != null) {
                    item.photoDetail = it
                }
            }
            viewModel.getSearchDetailData().updateFlow.emit("")
        } else {
            viewModel.getSearchDetailData().updateFlow.emit("")
        }
    }
}
