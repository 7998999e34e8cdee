/*
 * Function object that appends each received string to the given list.
 */
package unnamed

class AddToListConsumer(val sink: ArrayList<String>) : Function1<String, Unit> {
    override fun invoke(it: String) {
        sink.add(it)
    }
}
