/*
 * A view-model fragment that inflates a generic multiple-status container as its root view and
 * passes that root to bindMultipleStatusView. The container argument of onCreateView is not used
 * for the inflation.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.welririx.libframework.databinding.LayoutMultipleContainerBinding
import com.welririx.libframework.framework.base.BaseVMFragment
import com.welririx.libframework.framework.base.BaseViewModel

class MultipleStatusFragment<VB : ViewBinding, VM : BaseViewModel> : BaseVMFragment<VB, VM>() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = LayoutMultipleContainerBinding.inflate(inflater).apply {
        // Only the root view is returned; the binding object itself is not kept after inflation.
        bindMultipleStatusView(root)
    }.root

    override fun initView(savedInstanceState: Bundle?) {
        TODO("Not yet implemented")
    }
}
