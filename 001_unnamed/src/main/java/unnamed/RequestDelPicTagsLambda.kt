/*
 * Suspends on the view model's api to delete photo tags and returns the result.
 */
package unnamed

import com.welririx.trimphotolib.bean.DelPicTagsRequest

suspend fun ExploreViewModel.requestDelPicTagsLambda(request: DelPicTagsRequest) =
    api.deletePhotoTags(request)
