/*
 * Fetches file hashes for the given ids through the similar-photo view model's api and returns the
 * result.
 */
package unnamed

import com.welririx.trimphotolib.bean.Ids

class SimilarPhotoHashRequest(
    private val repository: SimilarPhotoGroupViewModel,
    private val ids: Ids
) {
    suspend operator fun invoke(): ResultValue<HashResp> =
        repository.api.getFileHashes(ids)
}
