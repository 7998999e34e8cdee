package unnamed

import kotlinx.coroutines.CoroutineScope

/** What the photo library's view model runs once, a second after the library first shows: a folder selection left from before is dropped. */
class ViewModelStartupTask(private val viewModel: AlbumPersonPage) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.updateSelection()
}
