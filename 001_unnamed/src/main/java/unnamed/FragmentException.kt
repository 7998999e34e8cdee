/*
 * Abstract runtime exception that carries the Fragment it concerns along with its message.
 */
package unnamed

import androidx.fragment.app.Fragment

abstract class FragmentException(
    @Suppress("MemberVisibilityCanBePrivate")
    val fragment: Fragment,
    message: String?
) : RuntimeException(message)
