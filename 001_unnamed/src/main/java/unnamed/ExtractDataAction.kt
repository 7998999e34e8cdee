/*
 * Runs the task held by a Request2 and returns its result.
 */
package unnamed

class ExtractDataAction : Function1<Request2, Any?> {
    override fun invoke(it: Request2): Any? {
        return it.task.execute()
    }
}
