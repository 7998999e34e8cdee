package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The list adapters' diff executor: one shared background thread for all their diffs. */
class DiffExecutor : Executor {
    override fun execute(command: Runnable) = shared.execute(command)

    private companion object {
        val shared: Executor = Executors.newSingleThreadExecutor { Thread(it, "list-diff").apply { isDaemon = true } }
    }
}
