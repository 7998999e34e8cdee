/*
 * Hosts a screen whose body is built by stacking fragments as the view model emits page requests.
 * initObserve starts one lifecycle-bound collector per view-model flow. Each collector casts its
 * value, sets the title bar or the selection info, and may add a fragment through showFragment.
 * The shared hasShownFragment flag leaves the first added fragment without a custom animation and
 * lets later ones use one. The back button shares the events flow: in select mode it clears the
 * selection instead of leaving.
 */
package com.welririx.trimphotolib.module.checkrepeat

import android.os.Bundle
import android.view.View
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import com.welririx.libframework.framework.ui.MultipleStatusView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.bean.FragmentPageParam
import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.databinding.ActivityCheckRepeatBinding
import com.welririx.trimphotolib.views.TitleBar
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector
import org.koin.core.parameter.ParametersHolder
import com.welririx.libframework.framework.base.BaseVMFragment
import unnamed.Default
import unnamed.ScanRepeatSimilarFragment
import unnamed.ScanStatusFragment
import unnamed.SimilarScanFragment
import unnamed.ViewModelBinder
import unnamed.flowLaunch
import unnamed.launch

class CheckRepeatActivity : BaseTitleVmActivity<ActivityCheckRepeatBinding, Default>() {
    /**
     * Set to true by showFragment on every add, so only the first fragment ever added skips the
     * custom animation.
     */
    private var hasShownFragment = false
    lateinit var adapter: ViewModelBinder

    override fun getTitleBar(): TitleBar {
        return binding.titleBar
    }

    override fun initObserve() {
        super.initObserve()
        // flowWithLifecycle collects only while the lifecycle is at least STARTED, so emissions
        // are not handled while the activity is stopped.
        flowLaunch {
            viewModel.defData.pageParamFlow.flowWithLifecycle(lifecycle)
                .collect(PageParamCollector(this@CheckRepeatActivity))
        }

        flowLaunch {
            viewModel.defData.initPageFlow.flowWithLifecycle(lifecycle)
                .collect(SimilarPageCollector(this@CheckRepeatActivity))
        }

        flowLaunch {
            viewModel.defData.checkPageFlow.flowWithLifecycle(lifecycle)
                .collect(CheckPageCollector(this@CheckRepeatActivity))
        }

        flowLaunch {
            // The same events flow receives the empty selection that onLeftBtnClick emits, so
            // leaving select mode goes through SelectInfoCollector.
            viewModel.events.flowWithLifecycle(lifecycle).collect(SelectInfoCollector(this@CheckRepeatActivity))
        }

        flowLaunch {
            viewModel.defData.titleFlow.flowWithLifecycle(lifecycle).collect(TitleCollector(this@CheckRepeatActivity))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val mIncludedMultipleStatusView: MultipleStatusView =
            binding.multiplyView
        bindMultipleStatusView(mIncludedMultipleStatusView)
        // The last factory picks a repository from the Koin parameters. With any parameter it
        // passes the first one to SimilarCheckRepository, and with none it uses the no-argument
        // constructor.
        adapter = ViewModelBinder(
            this,
            this,
            { bundle: ParametersHolder? -> MyRepeatCheckPropTool() },
            { bundle: ParametersHolder? ->
                RepeatTagStoreImp()
            }) { params: ParametersHolder ->
            if (params.isNotEmpty()) {
                return@ViewModelBinder SimilarCheckRepository(params.get())
            }
            SimilarCheckRepository()
        }
        // The status view is bound and the adapter assigned before the base initialization runs.
        super.initView(savedInstanceState)
    }

    /**
     * 返回图标的点击事件处理
     */
    override fun onLeftBtnClick(v: View) {
        if (binding.titleBar.selectMode) {
            // Emits a disabled SelectInfo with an empty list, and SelectInfoCollector answers it
            // by resetting the title bar.
            launch { viewModel.events.emit(SelectInfo(false, arrayListOf())) }
            return
        }
        super.onLeftBtnClick(v)
    }

    override fun onNetwork() {
        super.onNetwork()
        viewModel.showLoading()
        viewModel.viewModelScope.async {
            // Both calls run in sequence in one coroutine on viewModelScope, so results are
            // removed only after the count update returns.
            viewModel.updateSimilarCount()
            viewModel.removeAllResult()
        }
    }


    class PageParamCollector<T>(private val activity: CheckRepeatActivity) : FlowCollector<T?> {
        override suspend fun emit(value: T?) {
            // An unchecked cast: a non-null value of another type throws ClassCastException here.
            value as FragmentPageParam?
            activity.getTitleBar()?.setTitle(
                if (activity.viewModel.isSimilar) activity.getString(R.string.similar_photo) else activity.getString(
                    R.string.repeat_photo
                )
            )
            val scanFragment = ScanStatusFragment()
            // Only this collector hands the page parameter on to the fragment it creates. The
            // other page collectors use the parameter just for its animations.
            scanFragment.pageParam = value
            //进入下一个Fragment
            showFragment(activity, scanFragment, value?.enterAnim, value?.outAnim)
        }
    }

    class SimilarPageCollector<T>(private val activity: CheckRepeatActivity) : FlowCollector<T?> {
        override suspend fun emit(value: T?) {
            value as FragmentPageParam?
            activity.getTitleBar()?.setTitle(
                if (activity.viewModel.isSimilar) activity.getString(R.string.similar_photo) else activity.getString(
                    R.string.repeat_photo
                )
            )
            val scanPageFragment = SimilarScanFragment()
            // Same title rule as PageParamCollector, but the fragment gets no page parameter.
            showFragment(activity, scanPageFragment, value?.enterAnim, value?.outAnim)
        }
    }

    class CheckPageCollector<T>(private val activity: CheckRepeatActivity) : FlowCollector<T?> {
        override suspend fun emit(value: T?) {
            value as FragmentPageParam?
            activity.getTitleBar()?.setTitle(activity.getString(R.string.checkSimilarAndRepeat))
            val scanPageFragment = ScanRepeatSimilarFragment()
            showFragment(activity, scanPageFragment, value?.enterAnim, value?.outAnim)
        }
    }

    class SelectInfoCollector<T>(private val activity: CheckRepeatActivity) : FlowCollector<T?> {
        override suspend fun emit(value: T?) {
            value as SelectInfo<*>?
            if (value == null || !value.enable || value.selectedItem.isEmpty()) {
                activity.binding.titleBar.resetTitleBar()
            } else {
                activity.binding.titleBar.updateSelectInfo(value)
            }
        }
    }

    class TitleCollector<T>(private val activity: CheckRepeatActivity) : FlowCollector<T?> {
        override suspend fun emit(value: T?) {
            // A null title is shown as an empty string.
            value as String?
            activity.getTitleBar()?.setTitle(value.orEmpty())
        }
    }

    companion object {
        const val DEFAULT_MODE: Int = 0


        private fun showFragment(
            activity: CheckRepeatActivity,
            withTransition: BaseVMFragment<*, *>,
            enterAnim: Int?,
            outAnim: Int?
        ) {
            val fragmentManager = activity.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // Custom animations need both ids to be non-null and a fragment already shown. A first
            // call with both ids adds without animation, and a second such call animates.
            if (enterAnim != null && outAnim != null) {
                if (activity.hasShownFragment) {
                    transaction.setCustomAnimations(
                        enterAnim,
                        outAnim,
                    )
                }
            }
            activity.hasShownFragment = true
            // add, not replace: earlier fragments stay in the container under the new one.
            transaction.add(activity.binding.mFragmentContainer.id, withTransition, null)
            transaction.commit()
        }
    }
}
