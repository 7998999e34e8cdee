package unnamed

import com.angcyo.tablayout.DslTabLayout

/**
 * A page with a tab bar whose pages follow the selected tab: the bar, the listeners told of each tab change, and
 * showing or hiding the bar (hidden while photos are being selected).
 */
interface TabLayoutHost {
    fun getTabLayout(): DslTabLayout

    fun getFragments(): ArrayList<(Int) -> Unit>

    fun setTabVisibility(visibility: Int)
}
