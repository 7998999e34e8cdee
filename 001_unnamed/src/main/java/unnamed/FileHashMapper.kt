/*
 * Resolves Ids to hashes through the getFileHashes request, mapping each entry's id as a string to
 * its hash list.
 */
package unnamed

import com.welririx.trimphotolib.bean.FileHashResponseResult
import com.welririx.trimphotolib.bean.Ids

class FileHashMapper(
    private val service: PhotoPreviewViewModel,
) : IdsResolver {
    override suspend fun resolve(ids: Ids): Map<String, List<String>?> {
        val result = PhotoHttpUtil.requestNetwork<FileHashResponseResult> { service.api.getFileHashes(ids) }
        val list = result?.list
        val fakeHashMap = if (result != null && list != null) {
            // When ids repeat, associateBy keeps the last entry's hashes.
            list.associateBy({ it.id.toString() }, { it.hash })
        } else {
            null
        }
        // A null response or a null list yields an empty map rather than null.
        return if (fakeHashMap == null)
            emptyMap()
        else fakeHashMap
    }
}
