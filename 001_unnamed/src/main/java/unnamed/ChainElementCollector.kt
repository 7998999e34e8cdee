/*
 * An interceptor that passes every request item through unfiltered, copying the items in order
 * into a new list that the caller owns.
 */
package unnamed

class ChainElementCollector : ChainInterceptor() {
    override fun intercept(chain: FilterChain): MutableList<AdapterItem> {
        val requestList = chain.requestList
        val filterItems: MutableList<AdapterItem> = ArrayList<AdapterItem>()
        for (i in requestList.indices) {
            val item = requestList[i]
            filterItems.add(item)
        }
        return filterItems

    }
}
