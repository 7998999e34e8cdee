/*
 * Runs a list request on the IO dispatcher, returning a fixed empty result without switching
 * threads when the list is empty.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListFetchReference(private val receiver: ThumbnailRequester) {
    suspend operator fun invoke(request: List<*>): Any? {
        // zero request
        if (request.isEmpty()) {
            return EmptyThumbnailResult
        }

        return withContext(Dispatchers.IO, ThumbnailStatusBlock(request, null))
    }
}
