package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Toast messages for the search result page: what is emitted on [messages] shows while the page is in front. */
class ToastEventCenter {
    val messages = MutableSharedFlow<String>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    companion object {
        @JvmStatic
        val instance by lazy { ToastEventCenter() }
    }
}
