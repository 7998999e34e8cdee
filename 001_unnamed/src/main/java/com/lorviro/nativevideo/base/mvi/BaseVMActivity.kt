package com.lorviro.nativevideo.base.mvi

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.lorviro.nativevideo.R
import unnamed.BaseViewModel
import unnamed.LocaleUtils
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 *
 * See [FragmentActivity] and [androidx.lifecycle.ViewModel]
 */
abstract class BaseVMActivity<VB : ViewBinding, VM : BaseViewModel<*,*>> : FragmentActivity() {

    protected var mBinding : VB? = null

    /** The binding, or null before onCreate and after onDestroy. */
    val bindingOrNull: VB? get() = mBinding

    private var mViewModel: VM? = null

    val binding: VB
        get() = mBinding ?: throw IllegalArgumentException("The property of binding has been destroyed.")

    val viewModel: VM
        get() = mViewModel ?: throw IllegalArgumentException("The property of viewModel has been destroyed.")

    open fun initViews() {}

    open fun initViewModel() {}

    open fun initData() {}

    open fun initState() {}

    open fun initEvent() {}

    open fun onNetwork() {}

    /**
     * 使用泛型自动生成ViewBinding实例
     */
    @Suppress("UNCHECKED_CAST")
    private fun withGenericViewBinding() {
        
        // 获取类的泛型父类
        val type = javaClass.genericSuperclass
        
        if (type is ParameterizedType) {
            
            val typeArguments = type.actualTypeArguments
            
            if (typeArguments.isNotEmpty()) {
                // 获取ViewBinding类型（第一个泛型参数）
                val viewBindingClass = typeArguments[0] as Class<VB>
                
                // 调用ViewBinding的inflate方法
                val inflateMethod = viewBindingClass.getDeclaredMethod(
                    "inflate", 
                    LayoutInflater::class.java
                )
                
                // Calls the binding class's static inflate(LayoutInflater). The class must declare
                // that method itself, since getDeclaredMethod does not search supertypes.
                mBinding = inflateMethod.invoke(null, layoutInflater) as VB

                // Both type arguments are read from the direct generic superclass, so the class
                // declaring BaseVMActivity<VB, VM> must pass concrete classes. Otherwise the casts
                // fail, or mBinding stays null and binding throws in onCreate.
                val viewModelClass = typeArguments[1] as Class<VM>
                mViewModel = ViewModelProvider(this)[viewModelClass]
            }

        }

    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleUtils.wrapContext(newBase))
    }

    final override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
    }

    /**
     * Steps run in a fixed order: binding and view model exist before setContentView and every
     * init hook, and onNetwork runs last.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right)
        val bundle = layoutInflater
        super.onCreate(savedInstanceState)
        withGenericViewBinding()
        setContentView(binding.root)
        initViews()
        initData()
        initViewModel()
        initEvent()
        initState()
        onNetwork()
    }

    /**
     * mBinding is cleared after destruction, so binding throws from then on. viewModel is left
     * set.
     */
    override fun onDestroy() {
        super.onDestroy()
        mBinding = null
    }

}
