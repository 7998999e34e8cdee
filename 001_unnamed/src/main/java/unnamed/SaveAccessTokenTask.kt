package unnamed

import android.content.Context
import com.lorviro.app.pigeon.OppoAuthPayload

/** Saves an OPPO device access token on the manager's executor and answers the provider's result code on the main thread. */
class SaveAccessTokenTask(
    private val manager: OppoAuthManager,
    private val context: Context,
    private val payload: OppoAuthPayload,
    private val callback: (Result<Long?>) -> Unit,
) : Runnable {
    override fun run() {
        val result = runCatching<Long?> { manager.saveAccessToken(context, payload) }
        manager.mainHandler.post { callback(result) }
    }
}
