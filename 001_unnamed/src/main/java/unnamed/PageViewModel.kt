/*
 * View model base that exposes a shared flow for one-off events of any type.
 */
package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

open class PageViewModel: ViewModel() {
    val events = MutableSharedFlow<Any>()

    private val pageState by lazy { MutableStateFlow(PageStatus.IDLE) }

    init {
        val initialStatus = PageStatus.IDLE
    }
}
