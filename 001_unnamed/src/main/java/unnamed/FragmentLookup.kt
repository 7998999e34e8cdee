/*
 * Pairs an optional tagged fragment with a fragment list and prints both in a Lookup summary.
 */
package unnamed

import androidx.fragment.app.Fragment

data class FragmentLookup(
    val taggedFragment: Fragment?,
    val fragments: List<Fragment>
) {
    override fun toString(): String = "Lookup(taggedFragment=$taggedFragment, fragments=$fragments)"
}
