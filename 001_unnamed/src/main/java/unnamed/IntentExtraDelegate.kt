/*
 * Property delegate that looks up name in the Activity's intent extras on first read, falls back
 * to defaultValue, and caches whatever it gets.
 */
package unnamed

import android.app.Activity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class IntentExtraDelegate<T : Any?>(private val name: String, private val defaultValue: T) : ReadOnlyProperty<Activity, T> {

	private var value: T? = null

	@Suppress("UNCHECKED_CAST")
	override fun getValue(thisRef: Activity, property: KProperty<*>): T {
		// A null cache means "not read yet", so a null result with a null default is looked up
		// again on every access.
		if (value == null) {
			value = thisRef.intent
					?.extras
					?.take(name) as T?

			if (value == null) {
				value = defaultValue
			}
		}

		return value as T
	}
}
