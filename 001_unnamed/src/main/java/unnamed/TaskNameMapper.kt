/*
 * Runs taskRunner's runTask on the argument, cast to AlbumRef, with the fixed task name.
 */
package unnamed

class TaskNameMapper(private val taskName: String): Function1<Any, Any?> {
    override operator fun invoke(p1: Any): Any? {
        return taskRunner.run {
            runTask(p1 as AlbumRef, taskName)
        }
    }
}
