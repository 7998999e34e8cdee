/*
 * Binds one registry key to a lifecycle owner. On ON_START it registers the callback and contract
 * under the key, then delivers any result stored while no callback was registered. On ON_STOP it
 * removes only the callback. On ON_DESTROY it unregisters the key.
 */
package unnamed

import androidx.activity.result.ActivityResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ActivityResultObserver(
    private val registry: ResultRegistry,
    private val key: String,
    private val callback: ResultCallback,
    private val contract: ResultContract
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (Lifecycle.Event.ON_START == event) {
            with(registry) {
                keyToCallback[key] = ResultRegistry.CallbackAndContract(contract, callback)
                // An already parsed result is removed before delivery, so it reaches the callback
                // once.
                if (parsedPendingResults.containsKey(key)) {
                    val parsedActivityResult = parsedPendingResults[key]
                    parsedPendingResults.remove(key)
                    callback.onResult(parsedActivityResult)
                }
                // A raw ActivityResult is still unparsed, so it goes through contract.parseResult.
                // If both kinds are stored, the callback runs twice.
                val activityResult = BundleHelper.getParcelable(pendingResults, key, ActivityResult::class.java)
                if (activityResult != null) {
                    pendingResults.remove(key)
                    callback.onResult(contract.parseResult(activityResult.resultCode, activityResult.data))
                }
            }
        } else if (Lifecycle.Event.ON_STOP == event) {
            registry.keyToCallback.remove(key)
        } else if (Lifecycle.Event.ON_DESTROY == event) {
            registry.unregister(key)
        }
    }
}
