/*
 * Launches a coroutine on DispatcherHolder.dispatcher that requests user info every two seconds.
 * It stops once UserSession.userInfo is non-null or the coroutine is no longer active.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PollUserInfoCoroutine(private val `$receiver`: CoroutineScope) {
    fun pollUserInfo() {
        `$receiver`.launch(DispatcherHolder.dispatcher) {
            var isActive = coroutineContext.isActive
            while (true) {
                if (isActive) {
                    // The check runs before the first request, so nothing is fetched if userInfo
                    // is already present.
                    if (UserSession.userInfo == null) {
                        UserSession.requestUserInfo(PhotoHttpUtil.getApiService())
                        delay(2000)
                        isActive = coroutineContext.isActive
                        continue
                    }
                }
                break
            }
        }
    }
}
