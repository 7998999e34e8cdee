package unnamed

import java.util.ArrayList

class RefreshListener(val fragment: DateAlbumDetailFragment) :
    RefreshListener2 {
    override fun onRefresh(it: RefreshEvent) {
        // Select mode ends with an empty selection before the reload.
        if (fragment.selectMode) {
            fragment.resetSelectMode()
            fragment.toggleSelectMode(ArrayList())
        }
        fragment.onNetwork()
    }
}
