/*
 * Wraps a TaskQueue entry as a Runnable whose run calls the entry's execute.
 */
package unnamed

class RunTask(@JvmField val owner: TaskQueue.Entry) : Runnable {
    override fun run() {
        owner.execute();
    }
}
