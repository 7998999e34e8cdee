package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A view model that takes two kinds of intent: the screen's own [I], handled one after another by
 * [handleIntent] with the last state sent, and the views' [Intent]s, which go to [render] ([BaseViewModel]).
 * Its states [S] go out on one flow ([stateFlow], the same as [uiState]) that the screen and its views collect.
 */
abstract class BaseMviViewModel<I : Any, S : UiState>(initialState: S) : BaseViewModel<Intent, UiState>() {

    /** Intents are handled against the last state sent; before the first one, against [initialState]. */
    init {
        state = initialState
    }

    @Suppress("UNCHECKED_CAST")
    fun stateFlow(): Flow<S> = uiState as Flow<S>

    suspend fun sendUiState(state: S) = emitState(state)

    /** The screen's intents run on the main thread in the order sent. */
    fun dispatch(intent: I) {
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            handleIntent(intent, state as S)
        }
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
            request: suspend () -> com.welririx.libnetwork.network.BaseResponse<T>?,
            onFail: (Int?, String?) -> Unit,
            onSuccess: (T) -> Unit,
        ) {
            @Suppress("UNCHECKED_CAST")
            launchAny(request, onFail) { if (it == null) onFail(null, null) else onSuccess(it as T) }
        }

        /** The same for a request giving any value; a response's data is handed on, any other value as it is. */
        fun launchAny(request: suspend () -> Any?, onFail: (Int?, String?) -> Unit, onSuccess: (Any?) -> Unit) {
            scope.launch {
                val result = runCatching { withContext(Dispatchers.IO) { request() } }
                val value = result.getOrNull()
                when {
                    result.isFailure -> onFail(null, result.exceptionOrNull()?.message)
                    value is com.welririx.libnetwork.network.BaseResponse<*> ->
                        if (value.isSuccess()) onSuccess(value.data) else onFail(value.code, value.msg)
                    else -> onSuccess(value)
                }
            }
        }

        /** The same, for a request whose failures are only dropped. */
        fun <T> launchWithLoading(request: suspend () -> com.welririx.libnetwork.network.BaseResponse<T>?, onSuccess: (T) -> Unit) {
            launchRequest(request, { _, _ -> }, onSuccess)
        }
    }
}
