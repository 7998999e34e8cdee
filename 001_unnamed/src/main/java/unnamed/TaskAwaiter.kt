package unnamed

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

object TaskAwaiter {
    /**
     * Suspends the current coroutine until all given tasks are complete and resumes
     * with their results. An empty list returns an empty result right away.
     */
    @JvmStatic
    suspend fun awaitAll(deferreds: ArrayList<Deferred<*>>): Any? {
        // Returns without suspending, so no handlers are attached for an empty list.
        if (deferreds.isEmpty()) return emptyList<Any?>()

        val tasks = deferreds.toTypedArray()
        val job = Vk(tasks)
        return suspendCancellableCoroutine<Any?> { asyncCont ->
            // Start every task and attach a completion node to it.
            val nodes = Array(tasks.size) { index ->
                val task: Job = tasks[index]
                // start() is needed for lazily created tasks, which would otherwise never run to
                // completion.
                task.start()
                job.a(asyncCont).apply {
                    i = uA0.e(task, this)
                }
            }
            val disposers = Vk.b(nodes)
            for (node in nodes) {
                // Every node gets the same disposer set before the cancellation handler is
                // registered.
                Vk.a.n.set(node, disposers)
            }

            // Dispose the handlers right away if already completed, otherwise on cancellation.
            if (asyncCont.isCompleted) {
                disposers.a()
            } else {
                asyncCont.invokeOnCancellation(disposers)
            }
        }
    }
}
