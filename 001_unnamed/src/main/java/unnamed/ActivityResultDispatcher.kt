/*
 * Hands an immediate activity result to the callback registered for an index, or stores it under
 * its key when no callback is present yet; an index with no key does nothing.
 */
package unnamed

import androidx.activity.ComponentActivity

class ActivityResultDispatcher(
    private val registry: ComponentActivity.f,
    private val index: Int,
    private val result: ResultContract.ImmediateResult<*>
) : Runnable {
    override fun run() {
        val resultValue = result.value

        val key = registry.keyToRc.get(index)

        if (key != null) {
            val callbackAndContract =
                registry.keyToCallback.get(key) as ResultRegistry.CallbackEntry<*>?

            if (callbackAndContract?.callback == null) {
                // With no callback, the pending entry is dropped and the value is kept in
                // storedResults instead.
                registry.pendingResults.remove(key)
                registry.storedResults.put(key, resultValue)
                return
            }

            val callback = callbackAndContract.callback as ResultCallback<Any?>
            // A key no longer in launchedKeys gets nothing.
            if (registry.launchedKeys.remove(key)) {
                callback.onResult(resultValue)
            }
        }
    }
}
