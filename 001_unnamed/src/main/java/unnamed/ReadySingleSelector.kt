/*
 * Returns only the adapter's item and interrupts the chain when it is active, flagged and in a
 * positive state.
 */
package unnamed

class ReadySingleSelector : ChainInterceptor() {
    override fun intercept(chain: FilterChain): List<AdapterItem> {
        val temp = chain.adapter.item
        if (temp.isActive && temp.stateFlagOne && temp.currentState > 0) {
            chain.isInterrupted = true
            return mutableListOf(temp)
        }
        return chain.requestList
    }
}
