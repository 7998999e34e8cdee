/*
 * Fetches an access token for accountKey. Only when the status is zero and the returned
 * credentials include that key does it post a success callback to the main handler and release the
 * account's observer.
 */
package unnamed

import android.content.Context
import com.lorviro.app.entity.OPPOAuthList

class OppoAccountCheckRunnable(private val manager: OppoAuthManager, private val context: Context, private val accountKey: String) : Runnable {
    override fun run() {
        val pair = manager.fetchAccessToken(context, accountKey)
        val intValue = (pair.first as Number).toInt()
        val response = pair.second
        val credentials = response?.credentials
        // A null response or null credentials count as not containing the key.
        val containsAccountKey = credentials?.any { credential: OPPOAuthList.Credential -> credential.accountKey == accountKey } ?: false
        if (intValue == 0 && containsAccountKey) {
            manager.mainHandler.post(TokenCallbackRunnable(0, manager, accountKey))
            manager.releaseObserver(context, accountKey)
        }
    }
}
