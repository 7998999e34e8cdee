package unnamed

/** The calls a group of listeners is told with: each listener in turn gets the event. */
interface ListenerGroup {
    fun interface Event<T> {
        fun invoke(listener: T)
    }

    fun interface Action {
        fun invoke(listener: Any?)
    }
}

/** Paints itself in a [Mode] with the chosen [Options]. */
interface Painter {
    interface Mode

    fun paint(mode: Mode, choice: Options)
}

interface Options
