/*
 * Suspends while the view model's api deletes the galleries in ids.
 */
package unnamed

import com.welririx.trimphotolib.bean.Ids

suspend fun SimilarPhotoGroupViewModel.deleteSelectedGallery(
    ids : Ids
) = api.deleteGallery(ids)
