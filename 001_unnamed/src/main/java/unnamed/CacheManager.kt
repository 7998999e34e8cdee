package unnamed

import com.lorviro.app.MainActivity

/**
 * The stack of Flutter hosts that share the "trim" engine, as the route manager and the Flutter containers name it:
 * the same stack as [DialogStack], which the hosts register with.
 */
object CacheManager {

    /** A Flutter host known by its fragment's uuid, that takes the engine and gives it up. */
    interface DialogHost : DialogStack.DialogHost {
        fun getFragmentUuid(): String

        fun onAttachEngine()

        fun onDetachEngine()

        override fun getHostId(): String = getFragmentUuid()

        override fun onHostActivated() = onAttachEngine()

        override fun onHostSuspended() = onDetachEngine()
    }

    /** The host on top, or null when no Flutter host is open. */
    fun getTop(): DialogStack.DialogHost? = DialogStack.current()

    /** Closes the host with this id (the top one for null); the main screen is never closed. */
    fun flush(id: String?) {
        if (id != null || DialogStack.current() !is MainActivity) DialogStack.remove(id)
    }

    /** Closes every Flutter page over the main screen, top first; the main screen stays. */
    fun clearAll() {
        DialogStack.hosts().asReversed().filter { it !is MainActivity }.forEach { DialogStack.remove(it.getHostId()) }
    }

    fun release() = clearAll()
}
