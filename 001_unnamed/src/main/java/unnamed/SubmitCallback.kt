package unnamed

/** Runs the caller's commit callback once submitList has applied the diffed list. */
class SubmitCallback(private val callback: () -> Unit, private val kind: Int) : Runnable {
    override fun run() {
        callback()
    }
}
