package unnamed

/** A named sentinel for task slots (e.g. a removed task), compared by identity. */
class TaskMarker(val name: String, val kind: Int) {
    override fun toString(): String = name
}
