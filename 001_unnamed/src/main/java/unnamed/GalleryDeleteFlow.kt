/*
 * Runs the host's local delete executor for a request on the IO dispatcher as a suspending
 * function value, returning its result.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GalleryDeleteFlow(val host: ViewModelBinder) : suspend (Context, GalleryDeleteState.Local.Request) -> Any? {
	override suspend fun invoke(context: Context, item: GalleryDeleteState.Local.Request): Any? = withContext(Dispatchers.IO) {
		host.localExecutor.execute(context, item)
	}
}
