package unnamed

import android.view.View
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.welririx.libframework.framework.base.BaseVMFragment
import com.welririx.trimphotolib.module.explore.views.CategoryView

/**
 * Each callback casts target differently. Clicks need a CategoryView, refreshes need the
 * hosting fragment, and any other type throws.
 */
class CategoryListenerAdapter(@JvmField val target: Any?) : BaseListAdapter.OnItemClickListener, OnRefreshListener {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        val categoryView = target as CategoryView
        categoryView.callback?.onItemClick(position)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        val host = target as BaseVMFragment<*, *>
        host.onNetwork()
    }
}
