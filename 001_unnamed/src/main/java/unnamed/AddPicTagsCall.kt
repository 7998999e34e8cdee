/*
 * A single suspending call that sends the tag request through the view model's api and returns its
 * result.
 */
package unnamed

import com.welririx.trimphotolib.bean.AddPicTagsRequest

class AddPicTagsCall(
    private val viewModel: ExploreViewModel,
    private val request: AddPicTagsRequest
) {
    suspend operator fun invoke(): ResultValue<Unit> =
        viewModel.api.addPhotoTags(request)
}
