/*
 * Matches adapter items whose TypeKeys key equals the key of the target class.
 */
package unnamed

class ClassMatchPredicate(private val targetClass: Class<Any>) : (AdapterItem) -> Boolean {
    override fun invoke(item: AdapterItem): Boolean {
        return TypeKeys.keyOf(item) == TypeKeys.keyOf(targetClass)
    }
}
