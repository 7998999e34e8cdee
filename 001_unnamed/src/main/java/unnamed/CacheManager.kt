package unnamed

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

    /** Closes the host with this id (the top one for null). */
    fun flush(id: String?) = DialogStack.remove(id)

    /** Closes every open Flutter host, top first. */
    fun clearAll() {
        while (DialogStack.current() != null) DialogStack.remove(null)
    }

    fun release() = clearAll()
}
