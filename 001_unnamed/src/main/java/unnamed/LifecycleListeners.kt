package unnamed

/** The parts that follow whether the app is in the foreground, as the Dart side reports it (app_resumed/app_paused). */
object LifecycleListeners {

    interface ForegroundListener {
        fun setForeground(foreground: Boolean)
    }

    var listeners: MutableList<ForegroundListener>? = null
}
