package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A view model with two channels: the screen's own intents [I], handled one after another by
 * [handleIntent] with the last state sent, and its states [S] through [stateFlow]; the intents
 * and states of the views inside the screen go through [BaseViewModel] (dispatchIntent, render,
 * uiState).
 */
abstract class BaseMviViewModel<I : Any, S : Any>(initialState: S) : BaseViewModel<Intent, UiState>() {

    private var lastState: S = initialState

    /** Views' intents are rendered against the last view state; before the first one, against this. */
    private object NoViewState : UiState

    init {
        state = NoViewState
    }

    /** Buffered so a state sent before the screen collects is not lost. */
    private val states = MutableSharedFlow<S>(replay = 1, extraBufferCapacity = 64)

    fun stateFlow(): Flow<S> = states.asSharedFlow()

    suspend fun sendUiState(state: S) {
        lastState = state
        states.emit(state)
    }

    /** The screen's intents run on the main thread in the order sent. */
    fun dispatch(intent: I) {
        viewModelScope.launch { handleIntent(intent, lastState) }
    }

    /** A view's intent goes to [render]. */
    fun dispatch(intent: Intent) {
        dispatchIntent(intent)
    }

    abstract fun handleIntent(intent: I, state: S)

    companion object {
        private val scope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + Dispatchers.Main)

        /**
         * Runs request on the IO dispatcher; a failure or an unsuccessful response goes to onFail
         * with its code and message, the data of a successful one to onSuccess, both on the main
         * thread.
         */
        fun <T> launchRequest(
            request: suspend () -> Any?,
            onFail: (Int?, String?) -> Unit,
            onSuccess: (T) -> Unit,
        ) {
            scope.launch {
                val result = runCatching { withContext(Dispatchers.IO) { request() } }
                val value = result.getOrNull()
                when {
                    result.isFailure -> onFail(null, result.exceptionOrNull()?.message)
                    value is com.welririx.libnetwork.network.BaseResponse<*> ->
                        if (value.isSuccess()) {
                            @Suppress("UNCHECKED_CAST")
                            onSuccess(value.data as T)
                        } else {
                            onFail(value.code, value.msg)
                        }
                    else -> {
                        @Suppress("UNCHECKED_CAST")
                        onSuccess(value as T)
                    }
                }
            }
        }

        /** The same, for a request whose failures are only dropped. */
        fun <T> launchWithLoading(request: suspend () -> Any?, onSuccess: (T) -> Unit) {
            launchRequest(request, { _, _ -> }, onSuccess)
        }
    }
}
