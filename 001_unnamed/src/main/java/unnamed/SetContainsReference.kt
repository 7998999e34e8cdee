/*
 * Reports whether the wrapped set contains the given string.
 */
package unnamed

class SetContainsReference(receiver: Set<String>) : Function1<String, Boolean> {
    private val receiver = receiver

    override fun invoke(p1: String): Boolean {
        return receiver.contains(p1)
    }
}
