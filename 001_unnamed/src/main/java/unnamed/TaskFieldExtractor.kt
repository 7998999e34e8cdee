/*
 * Ignores the given task and always returns TaskResult.DEFAULT.
 */
package unnamed

object TaskFieldExtractor : Function1<TaskIndex, Any?> {
    override fun invoke(task: TaskIndex): Any? = TaskResult.DEFAULT
}
