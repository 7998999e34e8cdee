/*
 * Waits 300 ms, then posts a back_to_home global event carrying a copy of the map.
 */
package unnamed

import kotlinx.coroutines.delay

class BackToHomeEventCoroutine(val map: LinkedHashMap<String, Any?>) {
	suspend fun invoke() {
		delay(300)
		val event = GlobalEvent("back_to_home", map.toMap())
		GlobalEventBus.getInstance().onGlobalEvent(event)
	}
}
