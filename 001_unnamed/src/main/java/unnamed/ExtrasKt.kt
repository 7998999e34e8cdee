/*
 * Builds property delegates that read a named intent extra or fragment argument, with null as the
 * default unless one is passed; Bundle.take reads one key as the caller's type.
 */
package unnamed

import android.os.Bundle

fun <T> extraActivity(name: String): IntentExtraDelegate<T?> {
    return IntentExtraDelegate(name, null)
}

fun <T> extraFragment(name: String): FragmentArgumentDelegate<T?> {
    return FragmentArgumentDelegate(name, null)
}

@Suppress("UNCHECKED_CAST")
fun <T> Bundle.take(key: String): T? {
    return try {
        get(key) as T?
    } catch (e: Exception) {
        // Any exception during the read is printed and the result is null.
        e.printStackTrace()
        null
    }
}

fun <T> extraActivity(name: String, defaultValue: T?): IntentExtraDelegate<T?> {
    return IntentExtraDelegate(name, defaultValue)
}

fun <T> extraFragment(name: String, defaultValue: T?): FragmentArgumentDelegate<T?> {
    return FragmentArgumentDelegate(name, defaultValue)
}
