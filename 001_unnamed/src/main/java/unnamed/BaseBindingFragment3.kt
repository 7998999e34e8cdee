package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment3<VB : ViewBinding> : Fragment() {

    /**
     * Throws if the fragment is not attached to a context.
     */
    fun appContext(): Context = requireContext().applicationContext

    var binding: VB? = null

    @Suppress("UNCHECKED_CAST")
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast is unchecked; a binding of the wrong type fails only where VB is used.
        val created = createBinding(inflater, container) as VB
        binding = created
        return created.root
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding reference when the fragment's view is destroyed.
        binding = null
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Also drops the binding reference when the fragment itself is destroyed.
        binding = null
    }
}
