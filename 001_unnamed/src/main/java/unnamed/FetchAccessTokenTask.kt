package unnamed

import android.content.Context

/**
 * Asks the provider on the manager's executor whether it holds an access token of the account, and answers on the
 * main thread: true when the provider lists a credential of that account.
 */
class FetchAccessTokenTask(
    private val manager: OppoAuthManager,
    private val context: Context,
    private val accountKey: String?,
    private val callback: (Result<Boolean>) -> Unit,
) : Runnable {
    override fun run() {
        val result = runCatching {
            val key = accountKey
            if (key.isNullOrEmpty()) {
                false
            } else {
                val (code, list) = manager.fetchAccessToken(context, key)
                code == 0 && list?.credentials?.any { it.accountKey == key } == true
            }
        }
        manager.mainHandler.post { callback(result) }
    }
}
