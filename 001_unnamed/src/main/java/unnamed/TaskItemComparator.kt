package unnamed

import com.welririx.trimphotolib.bean.TaskResult

/** Orders task-panel items by [previous] (newest first), and items that it ties by id. */
class TaskItemComparator(private val previous: Comparator<Any?>) : Comparator<TaskResult.TaskItem> {
    override fun compare(a: TaskResult.TaskItem, b: TaskResult.TaskItem): Int =
        previous.compare(a, b).takeIf { it != 0 } ?: a.id.compareTo(b.id)
}
