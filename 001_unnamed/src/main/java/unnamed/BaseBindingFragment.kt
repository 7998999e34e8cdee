/*
 * Base fragment that builds its view binding by reflection from the subclass's type argument.
 * onCreateView sets pan soft-input mode, inflates the binding and runs setupViews before returning
 * the root view. onViewCreated then runs initViews and initEvent, so setupViews always sees the
 * binding first. The binding is cleared in onDestroyView, so hasBinding reports whether a view
 * currently exists.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import java.lang.reflect.ParameterizedType

abstract class BaseBindingFragment<VB : androidx.viewbinding.ViewBinding> : Fragment() {

    var binding: VB? = null

    // Inflates the binding through the static inflate(LayoutInflater) of the first type argument
    private fun withGenericViewBinding() {
        val genericSuperclass = this@BaseBindingFragment.javaClass.genericSuperclass
        // Only a class that directly extends this one with a concrete binding type gets a
        // ParameterizedType here; otherwise binding stays null and onCreateView returns no view.
        if (genericSuperclass is ParameterizedType) {
            val actualTypeArguments = genericSuperclass.actualTypeArguments
            if (actualTypeArguments.isNotEmpty()) {
                val cls = actualTypeArguments[0] as Class<*>
                // The first type argument must declare a static inflate(LayoutInflater) method,
                // since invoke is called with a null receiver.
                val invoke = cls.getDeclaredMethod("inflate", LayoutInflater::class.java)
                    .invoke(null, layoutInflater)
                binding = invoke as VB
            }
        }
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        withGenericViewBinding()
        return binding?.let {
            setupViews()
            it.root
        }
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initEvent()
    }

    fun hasBinding(): Boolean {
        return binding != null
    }

    open fun initEvent() {

    }

    abstract fun setupViews()
    abstract fun initViews()
}
