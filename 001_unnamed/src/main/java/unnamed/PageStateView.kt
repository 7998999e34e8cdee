package unnamed

/**
 * PageStateView 接口定义了在应用中使用的加载视图的行为。
 */
interface PageStateView {
    fun showContent()

    fun showEmpty()

    fun showError()

    fun showNetWorkErr()

    fun showSkeleton()
    /**
     * Callers may omit the text. Overrides inherit this default and cannot declare their own.
     */
    fun showLoading(text: String = ""); // 显示加载中状态，带可选的加载文本
    fun dismissLoading(); // 取消显示加载状态
    fun showToast(text: String)

    fun showLoadingDialog(text: String = ""); // 显示加载对话框，带可选的加载文本
    fun dismissLoadingDialog(); // 关闭已显示的加载对话框

    /** Told when the user confirms what a loading view asked. */
    interface LoadingViewCallback {
        fun onConfirm()
    }
}
