/*
 * Function object taking Unit that does nothing when invoked.
 */
package unnamed

internal class NoOpUnusedAction : (Unit) -> Unit {

    override fun invoke(unused: Unit) {
    }
}
