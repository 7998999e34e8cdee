/*
 * Runs a command, then has its serial executor schedule the next task, even if the command throws.
 */
package unnamed

class SerialExecutorRunnable(private val command: Runnable, private val owner: SerialExecutor) :
    Runnable {
    override fun run() {
        try {
            command.run()
        } finally {
            owner.scheduleNext()
        }
    }
}
