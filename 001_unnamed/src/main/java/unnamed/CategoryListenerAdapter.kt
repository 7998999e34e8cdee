package unnamed

import android.view.View
import com.welririx.trimphotolib.module.explore.views.CategoryView

/**
 * Each callback casts target differently. Clicks need a CategoryView, refreshes need an
 * OnNetworkListener, and any other type throws.
 */
class CategoryListenerAdapter(@JvmField val target: Any?) : Cs.b, h41 {
    override fun b(adapter: Cs<*, *>, view: View, position: Int) {
        val categoryView = target as CategoryView
        categoryView.listener?.onCategoryClick(position)
    }

    override fun d(refreshLayout: Zy1) {
        val host = target as OnNetworkListener
        host.onNetwork()
    }
}
