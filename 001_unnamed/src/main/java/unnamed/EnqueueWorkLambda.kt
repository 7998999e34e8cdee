/*
 * Wraps the single work manager in a list, builds a yw2 with the KEEP policy, and runs it
 * synchronously through V50 with the completion source.
 */
package unnamed

class EnqueueWorkLambda(
    private val workManager: ix2,
    private val database: Rw2,
    private val password: String,
    private val completionSource: Q41,
) : () -> Unit {
    override fun invoke() {
        val workList = listOf(workManager)
        val runnable = yw2(
            database,
            password,
            A70.KEEP,
            workList,
        )
        V50(runnable, completionSource).run()
    }
}
