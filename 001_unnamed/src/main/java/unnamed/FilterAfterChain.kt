/*
 * Bundles the adapter, its filter owner, the original and requested lists, and an interruptChain
 * flag that starts false.
 */
package unnamed

import java.util.ArrayList

data class FilterAfterChain(
    val dslAdapter: ViewHolderHost,
    val dslDataFilter: AdapterOwner,
    val originList: ArrayList<AdapterItem>,
    var requestList: List<AdapterItem>,
    var interruptChain: Boolean = false
)
