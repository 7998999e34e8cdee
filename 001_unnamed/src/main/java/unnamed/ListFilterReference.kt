/*
 * Maps items to playback statuses. An empty input returns an empty list at once; otherwise the
 * status request runs on the IO dispatcher.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListFilterReference<T : IIcon>(
    private val thumbnailLoader: ThumbnailRepository
) : suspend (List<T?>) -> List<ItemPlaybackStatus?> {

    override suspend operator fun invoke(items: List<T?>): List<ItemPlaybackStatus?> =
        if (items.isEmpty()) {
            emptyList()
        } else {
            withContext(Dispatchers.IO) {
                ThumbnailStatusRequestLambda(items)()
            }
        }
}
