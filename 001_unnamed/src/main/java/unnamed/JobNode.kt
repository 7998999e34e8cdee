/*
 * A completion-handler node that is either a job's whole state or one entry in its lock-free
 * handler list. Subclasses supply the cancelling flag and the completion callback.
 */
package unnamed

abstract class JobNode : LockFreeNode(), DisposableHandle, Incomplete {

    lateinit var job: Deferred

    override fun dispose() {
        val currentJob = job
        // Either clear the job state if it holds only this node, or unlink this node from the job's list
        while (true) {
            val state = Deferred.stateUpdater.get(currentJob)
            if (state !is JobNode) {
                if (state is Incomplete && state.getListNode() != null) {
                    while (true) {
                        val next = LockFreeNode.nextUpdater.get(this)
                        // A RemovedNode as next means another dispose already marked this node,
                        // and a next pointing to itself also ends removal.
                        if (next is RemovedNode) return
                        if (next === this) return
                        val nextNode = next as LockFreeNode
                        // The successor's RemovedNode wrapper is cached on it, so a retry after a
                        // lost compare-and-set reuses the same wrapper.
                        var removed = LockFreeNode.removedRefUpdater.get(nextNode) as RemovedNode?
                        if (removed == null) {
                            removed = RemovedNode(nextNode)
                            LockFreeNode.removedRefUpdater.set(nextNode, removed)
                        }
                        // Swapping in the wrapper marks this node removed, and correctPrev lets
                        // the successor's back link skip it; a lost swap rereads next and tries
                        // again.
                        if (LockFreeNode.nextUpdater.compareAndSet(this, next, removed)) {
                            nextNode.correctPrev()
                            return
                        }
                    }
                }
                return
            }
            // A different single node holds the state, so there is nothing to clear; only a failed
            // swap on this exact node loops back.
            if (state !== this) return
            if (Deferred.stateUpdater.compareAndSet(currentJob, state, EMPTY_ACTIVE)) return
        }
    }

    /**
     * Never holds a list, so a job whose state is a single JobNode reports no list node to the
     * dispose check above.
     */
    final override fun getListNode(): NodeList? = null

    abstract fun isOnCancelling(): Boolean
    abstract fun notifyCompletion(cause: Throwable?)
    override fun isActive(): Boolean = true

    open fun getParent(): Job = job

    override fun toString(): String =
        "${javaClass.simpleName}@${hexAddress(this)}[job@${hexAddress(job)}]"
}
