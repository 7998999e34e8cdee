/*
 * Runs the chain's request list through every item's binder, then drops items flagged isHidden.
 * Each dropped item is logged with a running count and its original index. The items that remain
 * keep their original order.
 */
package unnamed

/**
 * 过滤掉隐藏表单的item
 */
class HiddenFormFilter: ChainInterceptor(){

    override fun filter(chain: InterceptorChain2): List<ChainItem> {
        val requestList: List<ChainItem> = chain.requestList
        val newList = ArrayList<ChainItem>()
        val removeList = ArrayList<ChainItem>()
        for (chainItem in requestList) {
            for ((index,chainItem1 ) in requestList.withIndex()) {
                // Makes n×n binder calls for n items. Binders run even for items that are removed
                // afterwards.
                chainItem.binder.invoke(chainItem1,index)
                if (false){
                    chain.filterParams.run {
                        if (item == chainItem){
                            interrupted = true
                        }
                    }
                    removeList.add(chainItem1)
                }
            }
            if (chainItem.isHidden){
                removeList.add(chainItem)
            }
        }
        var index = 0
        for ((index1, chainItem) in requestList.withIndex()) {
            // The removal check uses contains, which compares items with equals.
            if (removeList.contains(chainItem)){
                DebugLog.w(index++.toString() + ". 隐藏表单:" + chainItem.javaClass.simpleName + "  index:" + index1)
            }else{
                newList.add(chainItem)
            }
        }
        return newList
    }

}
