package unnamed

internal class ListChainInterceptor : ChainInterceptor() {
    override fun intercept(chain: FilterChain): List<AdapterItem> {
        val adapter = chain.adapter
        val item = adapter.item
        val loadItem = adapter.loadItem
        // Append the adapter's item unless loading is active, ready and has results
        if ((!loadItem.isActive || !loadItem.isReady || loadItem.count <= 0) && item.isRemovable) {
            // Builds a new list, so chain.requestList itself is never modified.
            val arrayList = ArrayList<AdapterItem>()
            arrayList.addAll(chain.requestList)
            arrayList.add(item)
            return arrayList
        }
        return chain.requestList
    }
}
