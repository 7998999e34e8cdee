/*
 * Passes each stored Uk1 item, in list order, to Uk1.a.d together with the builder.
 */
package unnamed

class ItemListApplier(
    val items: ArrayList<Uk1>
): (Uk1.a) -> Unit {
    override fun invoke(builder: Uk1.a) {
            for (i in 0 until items.size) {
                Uk1.a.d(builder, items[i])
            }
    }
}
