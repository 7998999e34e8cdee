package unnamed

import android.content.Context
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welririx.trimphotolib.module.picLib.view.CustomRefreshHeader

/** Pull-to-refresh shows the library's spinning loader as its header. */
fun SmartRefreshLayout.applyLoadingAnimation(context: Context) {
    setRefreshHeader(CustomRefreshHeader(context))
}
