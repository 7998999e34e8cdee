/*
 * Base fragment that inflates its view binding by reflection from the VB type argument of the
 * concrete subclass, then runs initView, initEvent and initObserve in that order. An optional
 * MultipleStatusView, set by bindMultipleStatusView, handles the skeleton, loading, empty, error
 * and no-network states; before it is bound, those calls do nothing. A single loading dialog is
 * held in mLoadingDialog.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.welririx.libframework.framework.ui.MultipleStatusView

abstract class ViewBindingFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null in both
     * cases.
     */
    val binding: VB
        get() = _binding ?: throw IllegalArgumentException("The property of binding has been destroyed.")

    private var multipleStatusView: MultipleStatusView? = null

    var mLoadingDialog: LoadingDialog? = null

    abstract fun initView(savedInstanceState: Bundle?)

    @Suppress("UNCHECKED_CAST")
    private fun resolveViewBindingClass(fragmentClass: Class<*>): Class<VB> {
        // Searches from the concrete fragment class up toward Fragment for the type argument that
        // is a ViewBinding.
        val resolvedClass = GenericTypeResolver.resolveClassArgument(
            fragmentClass,
            Fragment::class.java,
            ViewBinding::class.java,
        )
        if (resolvedClass != null) {
            return resolvedClass as Class<VB>
        }
        throw IllegalArgumentException("Unable to resolve ViewBinding generic for ${fragmentClass.name}")
    }

    private fun withGenericViewBinding(): View {
        val bindingClass = resolveViewBindingClass(javaClass)
        // Needs the static inflate(LayoutInflater) method of the binding class; a missing method
        // throws NoSuchMethodException.
        val inflateMethod = bindingClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
        @Suppress("UNCHECKED_CAST")
        val bindingInstance = inflateMethod.invoke(null, layoutInflater) as VB
        _binding = bindingInstance
        return binding.root
    }

    open fun initEvent() {}

    open fun bindSkeletonLayout(): Int = -1

    open fun initObserve() {}

    open fun showSkeleton() {
        // A value of -1 from bindSkeletonLayout means no skeleton, so nothing is shown.
        if (multipleStatusView != null && bindSkeletonLayout() != -1) {
            multipleStatusView?.showSkeleton(bindSkeletonLayout())
        }
    }

    open fun showLoading() { multipleStatusView?.showLoading() }

    open fun showLoading(text: String) { multipleStatusView?.showLoading(text) }

    open fun dismissLoading() {}

    open fun showContent() { multipleStatusView?.showContent() }

    open fun showEmpty() { multipleStatusView?.showEmpty() }

    open fun showError() {
        val statusView = multipleStatusView
        // Status 3 means the error view is already shown
        if (statusView != null && statusView.viewStatus != 3) {
            statusView.showError()
        }
    }

    open fun showNoNetwork() { multipleStatusView?.showNoNetwork() }

    open fun showLoadingDialog(text: String?) {
        // Each call dismisses and replaces any dialog held in mLoadingDialog, so only the most
        // recent dialog stays showing.
        mLoadingDialog?.dismiss()
        val dialog = LoadingDialog(requireActivity(), text)
        mLoadingDialog = dialog
        dialog.show()
    }

    fun setOnRetryClickListener(method: () -> Unit) {
        // Does nothing if no status view has been bound yet.
        multipleStatusView?.setOnRetryClickListener {
            method.invoke()
        }
    }

    open fun bindMultipleStatusView(multipleStatusView: MultipleStatusView) {
        this.multipleStatusView = multipleStatusView
    }

    fun dismissLoadingDialog() {
        // The dialog is dismissed, but its reference stays in mLoadingDialog.
        mLoadingDialog?.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return withGenericViewBinding()
    }

    override fun onDestroyView() {
        // Clearing the binding here makes later reads of binding throw rather than return a view
        // that no longer exists.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initView runs first, so the views exist before initEvent and initObserve run.
        initView(savedInstanceState)
        initEvent()
        initObserve()
    }
}
