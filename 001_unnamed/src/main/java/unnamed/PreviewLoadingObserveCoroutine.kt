package unnamed

import com.welririx.trimphotolib.module.preview.views.PreviewControlLayout
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * While the preview's control bar lives, a finished download clears the downloading mark of the
 * photo it shows and redraws its buttons. The leading continuation argument of the compiled form
 * is unused.
 */
class PreviewLoadingObserveCoroutine(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val viewModel: PreviewContainerViewModel?,
    private val layout: PreviewControlLayout,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CacheMaps.downloadFinishedFlow.collect { photoId ->
            val item = viewModel?.photoItem ?: return@collect
            if (item.photoDetail?.id.toString() == photoId) {
                item.isDownLoading = false
                layout.updateActionButtons(item)
            }
        }
    }
}
