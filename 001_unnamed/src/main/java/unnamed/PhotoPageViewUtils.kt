package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.views.TitleBar

/** View set-up shared by the photo library's pages: title bars under the status bar, rounded blocks, clicks. */
object PhotoPageViewUtils {

    /** Moves a bar drawn under the status bar down by the status bar's height. */
    fun initStatusBar(root: View, context: Context) {
        root.setPadding(root.paddingLeft, root.paddingTop + getStatusHeight(), root.paddingRight, root.paddingBottom)
    }

    fun applyRootStyle(root: View, context: Context) = initStatusBar(root, context)

    /** A sticky header row is drawn over the photos scrolling under it, so it takes the page's background colour. */
    fun setup(header: View, context: Context) = SkinViewUtils.setBackgroundSkin(R.color.fn_bg_surface_bright, header)

    fun onClick(view: View, listener: View.OnClickListener) = view.setOnClickListener(listener)

    fun bindClick(view: View, listener: View.OnClickListener) = view.setOnClickListener(listener)

    fun setClickDispatcher(view: View, action: (View) -> Unit) = view.setOnClickListener { action(it) }

    /** The title bar's buttons go to [activity] (a page that does not name its title bar to its base). */
    fun adaptTitleBar(titleBar: TitleBar, activity: Activity) {
        (activity as? TitleBar.TitleBarClickListener)?.let { titleBar.setOnTitleBarBtnClickListener(it) }
    }

    fun bind(titleBar: TitleBar, activity: Activity) = adaptTitleBar(titleBar, activity)

    /** Explore's lists refresh by pulling; they load in one go, so the pull-up is off. */
    fun adaptRefreshLayout(layout: SmartRefreshLayout, activity: Activity) {
        layout.setEnableRefresh(true)
        layout.setEnableLoadMore(false)
    }

    /** Rounds a block's corners by [radiusDp]. */
    fun applyStyle(context: Context, view: View, radiusDp: Int) = context.applyCornerRadius(view, radiusDp)

    fun applyAppBarStyle(context: Context, view: View, radiusDp: Int) = context.applyCornerRadius(view, radiusDp)

    fun setupAppBar(context: Context, view: View, radiusDp: Int) = context.applyCornerRadius(view, radiusDp)
}
