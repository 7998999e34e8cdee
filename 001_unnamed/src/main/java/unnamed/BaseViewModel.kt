/*
 * Base ViewModel that turns intents into UI state. dispatchIntent sends each intent into a
 * channel, and collectors call render with the current state. render then publishes new state
 * through emitState, which stores it and pushes it to the read-only uiState flow. The companion
 * passes network requests to HttpClientHolder.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * ViewModel基类
 * 持有SharedFlow，UIState通过SharedFlow对外发送
 */
abstract class BaseViewModel<T : Intent, S : UiState> : PageViewModel() {

    /**
     * Stays null until the first emitState. render receives it through an unchecked cast to S.
     */
    var state: S? = null

    // 用来接收用户的行为
    private val mAction = Channel<T>()

    init {
        // 逐个消费用户行为并交给render处理
        viewModelScope.launch {
            mAction.consumeAsFlow().collect {
                @Suppress("UNCHECKED_CAST")
                render(it, state as S)
            }
        }
    }

    private val actor by lazy {
        this.viewModelScope.launch {
            mAction.receiveAsFlow().collect {
                @Suppress("UNCHECKED_CAST")
                render(it, state as S)
            }
        }
    }

    /**
     * This flow has no replay and no buffer. emit suspends until every current subscriber takes
     * the value, and a value emitted with no subscribers is lost.
     */
    private val mInternalState = MutableSharedFlow<S>()

    suspend fun emitState(value: S) {
        // state is assigned before emit suspends, so a render running meanwhile already sees the
        // new value.
        state = value

        mInternalState.emit(value)
    }

    // 用来对外提供的的UIState（只能读取，不能修改）
    val uiState: Flow<S> by lazy {
        mInternalState.asSharedFlow()
    }

    // 对外提供的发送用户行为的方法
    fun dispatchIntent(intent: T) {
        viewModelScope.launch {

            // The channel has default rendezvous capacity, so send suspends until a collector
            // receives the intent. Launching here lets dispatchIntent return at once.
            mAction.send(intent)
            // Reading the lazy actor starts its collector on the first dispatch.
            val a = actor
        }
    }

    // 根据用户行为来修改UIState
    abstract fun render(intent: T, state: S)

    companion object {
        fun <T : Any> request(
            requestResponse: suspend () -> Result<T>,
            onFail: suspend (Throwable) -> Unit,
            onSuccess: (T) -> Unit,
        ) {
            HttpClientHolder.executeRequest(requestResponse, onFail, onSuccess)
        }

        /**
         * 请求网络默认处理中间层
         * onSuccess: 请求网络成功回调
         * requestResponse: 请求网络体
         */
        fun <T : Any> requestDefault(
            requestResponse: suspend () -> Result<T>,
            onSuccess: (T) -> Unit = {}
        ) {
            // Failures go to an empty handler, so they are ignored here.
            request(requestResponse, { }, onSuccess)
        }
    }
}
