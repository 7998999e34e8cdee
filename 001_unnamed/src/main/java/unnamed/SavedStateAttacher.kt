/*
 * Holds saved-state fields for an owner and attaches only once: attach throws
 * IllegalStateException unless the owner's lifecycle is still INITIALIZED and attached is false,
 * then runs onAttach and adds a StartStopObserver.
 */
package unnamed

import android.os.Bundle
import androidx.lifecycle.Lifecycle

class SavedStateAttacher(
    val owner: SavedStateOwner,
    val onAttach: Function0<Unit>
) {

    var enabled: Boolean = true
    var restoredState: Bundle? = null
    var attached: Boolean = false
    var restored: Boolean = false
    val registry = SavedStateStore()
    val providers = LinkedHashMap<String, Any>()

    fun attach() {
        check(owner.lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        check(!attached) { "SavedStateRegistry was already attached." }

        onAttach()

        owner.lifecycle.addObserver(StartStopObserver(this))
        attached = true
    }
}
