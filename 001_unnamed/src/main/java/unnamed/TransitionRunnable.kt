/*
 * Defers one call: when run, it passes fields of the two operation objects and of the transition
 * object to FragmentTransitions.collectSharedElements.
 */
package unnamed

private class TransitionRunnable(
    private val fromOperation: androidx.fragment.app.o.c_2,
    private val toOperation: androidx.fragment.app.o.c_2,
    private val transition: androidx.fragment.app.b.g,
) : Runnable {
    override fun run() {
        FragmentTransitions.collectSharedElements(
            fromOperation.c,
            toOperation.c,
            transition.o_2,
            transition.n,
        )
    }
}
