/*
 * Run must be called from a coroutine, since emitting can suspend.
 */
package unnamed

/**
 * 向封面设置事件流发送一个空字符串。
 */
class RequestSetupPersonCoverCoroutine(private val viewModel: PersonDetailViewModel) {

    suspend fun run() {
        viewModel.personState().setupCoverEvent.emit("")
    }
}
