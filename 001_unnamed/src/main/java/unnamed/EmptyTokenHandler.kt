package unnamed

import android.util.Log

/** Called when a request is about to go out before any login token was handed over. */
object EmptyTokenHandler {
    fun onEmptyToken() {
        Log.w("EmptyTokenHandler", "request without a login token")
    }
}
