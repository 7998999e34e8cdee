/*
 * Function object that accepts any list and does nothing with it.
 */
package unnamed

object IgnoreListLambda : (List<*>) -> Unit {
    override fun invoke(list: List<*>) {

    }
}
