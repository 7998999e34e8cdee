package unnamed

import android.content.Context
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
import com.welririx.trimphotolib.module.picLib.view.CustomRefreshHeader

/** Gives every pull-to-refresh list of the app the photo library's loading header. */
class AppRefreshHeaderCreator : DefaultRefreshHeaderCreator {
    override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader = CustomRefreshHeader(context)
}
