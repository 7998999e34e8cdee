/*
 * Runnable that, when run, sets the target's state to 1.
 */
package unnamed

class ApplyCallRunnable(val target: StatefulView) : Runnable {

    override fun run() {
        target.setState(1)
    }
}
