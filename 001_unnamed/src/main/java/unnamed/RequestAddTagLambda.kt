/*
 * Forwards an add-tag request to trimPhotoApi.addPreviewTag and returns its result.
 */
package unnamed

import com.welririx.trimphotolib.bean.AddTagRequest

suspend fun ExploreViewModel.requestAddTag(addTagRequest: AddTagRequest) = trimPhotoApi.addPreviewTag(addTagRequest)
