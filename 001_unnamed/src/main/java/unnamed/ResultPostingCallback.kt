/*
 * Takes a query result and posts an AppendResultRunnable to the context's handler. The runnable
 * carries the execution id, the shared callback list and the page values, so the result is
 * appended on the handler's thread.
 */
package unnamed

internal class ResultPostingCallback(
    context: ObserverContext,
    executionId: Long,
    callback: ArrayList<Any?>,
    page: Long,
    pageSize: Long,
) :
    Function1<QueryResult, Unit> {
    private val context = context
    private val executionId = executionId
    private val callback = callback
    private val page = page
    private val pageSize = pageSize

    override fun invoke(result: QueryResult) {
        context.handler.post(
            AppendResultRunnable(
                context,
                executionId,
                result,
                callback,
                page,
                pageSize,
            )
        )
    }
}
