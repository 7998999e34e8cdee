/*
 * Restores and saves one nested state bundle under a fixed key of the outer Bundle, using fields
 * of the lI1 owner as shared state. Restore may run only once, and only before the lifecycle
 * reaches STARTED. Save starts from the restored values and adds each entry of d.
 */
package unnamed

import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * 用于保存/恢复操作的实现
 */
class SavedStateRestorer(
	@JvmField val registryOwner: lI1
) {
	@JvmField
	val controller = hI1(registryOwner)

	fun performRestore(savedState: Bundle?) {
		val owner: LifecycleOwner = registryOwner.a
		if (!registryOwner.e) {
			registryOwner.a()
		}
		val lifecycle = owner.lifecycle
		val lifecycleState = lifecycle.currentState
		// A later call throws IllegalStateException.
		check (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
			"performRestore cannot be called when owner is $lifecycleState"
		}
		// g marks a finished restore and is set only at the end, so a second call throws.
		if (registryOwner.g) {
			throw IllegalStateException("SavedStateRegistry was already restored.")
		}
		// Null input, or a bundle without the key, leaves f null.
		registryOwner.f = savedState?.let {
			if (it.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
				gI1.d(it, "androidx.lifecycle.BundlableSavedStateRegistry.key")
			} else null
		}
		registryOwner.g = true
	}

	fun performSave(outBundle: Bundle) {
		hK0.d()
		val bundlableState = Bw.a()
		// Restored values are copied in first, then each entry of d adds its saveState under its
		// key.
		registryOwner.f?.let {
			bundlableState.putAll(it)
		}
		// d is read while holding the lock on c.
		synchronized(registryOwner.c) {
			registryOwner.d.forEach { mapEntry ->
				val state = (mapEntry.value as hI1.b).saveState()
				oI1.a(mapEntry.key as String, bundlableState, state)
			}
		}
		// Only a non-empty nested bundle is passed on to the outer bundle.
		if (!bundlableState.isEmpty()) {
			oI1.a("androidx.lifecycle.BundlableSavedStateRegistry.key", outBundle, bundlableState)
		}
	}
}
