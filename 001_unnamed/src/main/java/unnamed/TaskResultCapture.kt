/*
 * Stores each task it gets in resultRef and always returns true, so resultRef ends holding the
 * last task.
 */
package unnamed

import kotlin.jvm.internal.Ref

/**
 * 将传入的任务存入引用并返回 true
 */
class TaskResultCapture(private val resultRef: Ref.ObjectRef<AlbumRef?>) : (AlbumRef) -> Boolean {
    override fun invoke(task: AlbumRef): Boolean {
        resultRef.element = task
        return true
    }
}
