/*
 * Reads the fragment argument stored under name, falls back to defaultValue, and keeps the result
 * in extra for later reads.
 */
package unnamed

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentArgumentDelegate<T>(
    private val name: String,
    private val defaultValue: T,
) : ReadOnlyProperty<Fragment, T> {
    private var extra: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // A null result is never kept, so later reads look at the arguments again.
        return extra ?: (thisRef.arguments?.take(name) as T? ?: defaultValue).also { extra = it }
    }
}
