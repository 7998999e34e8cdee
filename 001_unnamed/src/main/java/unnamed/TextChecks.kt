package unnamed

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** True for null, empty or whitespace-only text; false also tells the compiler the text is not null. */
@OptIn(ExperimentalContracts::class)
fun CharSequence?.isBlankText(): Boolean {
    contract { returns(false) implies (this@isBlankText != null) }
    return this == null || this.isBlank()
}
