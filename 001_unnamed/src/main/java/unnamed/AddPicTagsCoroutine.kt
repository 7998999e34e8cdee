/*
 * Runs viewModel.addPicTags with the request and emits the result to exploreData.addPicTagsResult.
 */
package unnamed

import com.welririx.trimphotolib.bean.AddPicTagsRequest

class AddPicTagsCoroutine(private val viewModel: ExploreViewModel, private val request: AddPicTagsRequest?) {
  public suspend fun run() {
    viewModel.exploreData.addPicTagsResult.emit(viewModel.addPicTags(request))
  }
}
