package unnamed

/**
 * The stack of Flutter hosts (activities and dialogs) that share the "trim" engine. Only the host on top keeps
 * the engine attached; keys are the hosts' ids, in the order they were last registered.
 */
object DialogStack {

    interface DialogHost {
        fun getHostId(): String

        /** Gives the engine up so that another host can take it. */
        fun onHostSuspended() {}

        /** Takes the engine again after the host above it went away. */
        fun onHostActivated() {}

        fun close() {}

        fun release() {}

        fun detachContent() {}

        fun closeContent() {}

        fun handleBack() {}
    }

    private val hosts = LinkedHashMap<String, DialogHost>()

    /** Puts the host on top; registering again moves it to the top. */
    fun register(id: String, host: DialogHost) {
        hosts.remove(id)
        hosts[id] = host
    }

    fun current(): DialogHost? = hosts.values.lastOrNull()

    /** The open hosts, bottom first. */
    fun hosts(): List<DialogHost> = hosts.values.toList()

    fun currentDialog(): DialogHost? = current()

    /** Takes the host with this id (the top one for null) off the stack and closes it. */
    fun remove(id: String?) {
        val key = id ?: hosts.keys.lastOrNull() ?: return
        hosts.remove(key)?.close()
    }
}
