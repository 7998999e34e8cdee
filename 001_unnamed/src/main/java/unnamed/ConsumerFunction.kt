/*
 * Wraps one held object as a single-argument callback whose behaviour is picked by status: status
 * 0 refreshes a list, and any other status forwards a Result's value.
 */
package unnamed

class ConsumerFunction(
    @JvmField val interest: Any?,
    @JvmField val status: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (status) {
            0 -> {
                val list2 = interest as ArrayList<Any?>
                val mediaInfos = p1 as List<Any?>
                // An empty incoming list keeps the old contents rather than clearing them.
                if (mediaInfos.isNotEmpty()) {
                    list2.clear()
                    list2.addAll(mediaInfos)
                }
                Unit
            }
            else -> {
                val interest2 = interest as Function1<Any?, Unit>
                val result = p1 as Result<Any?>
                // A failed Result forwards an empty string instead.
                interest2(result.getOrDefault(""))
                Unit
            }
        }
    }
}
