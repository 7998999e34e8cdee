/*
 * Property delegate for AdapterItem. When a set changes the value by equals, it calls onChanged
 * with the old and new values, marks the item dirty and dispatches a Dispatch carrying
 * invalidationKeys.
 */
package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ObservableValueDelegate<T>(
    private var value: T,
    private val invalidationKeys: List<Int>,
    private val onChanged: (old: T, new: T) -> Unit
) : ReadWriteProperty<AdapterItem, T> {

    override fun getValue(thisRef: AdapterItem, property: KProperty<*>): T = value

    override fun setValue(thisRef: AdapterItem, property: KProperty<*>, value: T) {
        val old = this.value
        // The new value is stored even when equal, so an equal but distinct instance replaces the
        // old one.
        this.value = value
        if (old != value) {
            // 值变化时通知回调，并将条目标记为脏后派发刷新
            onChanged(old, value)
            thisRef.isDirty = true
            thisRef.dispatch(
                Dispatch(
                    thisRef,
                    true,
                    invalidationKeys,
                    1950
                )
            )
        }
    }
}
