/*
 * Shows the progress and outcome of a check run, switching a MultipleStatusView between its
 * loading, error, empty and content states. initView reads the starting phase from the route
 * parameters. initObserve collects four view-model flows through the inner collector classes.
 * onResume picks the layout from checkState and starts StatusCheckCoroutine when needed, with the
 * view-model flag isChecking set before each launch so a running check is not started again. The
 * back button emits a page parameter on the activity-scoped BaseDataViewModel.
 */
package unnamed

import com.welririx.libframework.framework.base.BaseVMFragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import com.welririx.libframework.framework.ui.MultipleStatusView
import com.welririx.libstyle.R.anim
import com.welririx.libtrimkit.views.PressedTextView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.FragmentPageParam
import com.welririx.trimphotolib.databinding.FragmentScanRepeatStatusLayoutBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ScanStatusFragment : BaseVMFragment<FragmentScanRepeatStatusLayoutBinding, UpdateCheckViewModel>(), View.OnClickListener {

    var pageParam: FragmentPageParam? = null
    /**
     * Taken from the activity's ViewModelProvider, so other fragments of the same activity share
     * this instance; it is null until initView runs.
     */
    @JvmField var  sharedViewModel: BaseDataViewModel? = null

    override fun initView(savedInstanceState: Bundle?) {
        sharedViewModel= ViewModelProvider(requireActivity())[BaseDataViewModel::class.java]
        val multipleStatusView=binding.multiplyView
        bindMultipleStatusView(multipleStatusView)
        // 如果路由没有传入状态值，默认从检查状态开始
        val status =pageParam?.param?.getString("check_status")?:CheckPhase.Checking.name
        // valueOf throws IllegalArgumentException if the route passes a string that matches no
        // CheckPhase name.
        viewModel.checkState = CheckPhase.valueOf( status)
        binding.multiplyView.findViewById<PressedTextView>(R.id.tvBack)!!.setOnClickListener(this)
    }
    override fun initEvent() {
        super.initEvent()
        binding.multiplyView.setOnViewStatusChangeListener(ViewStatusChangeListener(binding.multiplyView, this))
    }
    override fun initObserve() {
        super.initObserve()
        //错误监听
        flowLaunch {
            viewModel.errorState.flowWithLifecycle(lifecycle).collect(FailMessageCollector(this@ScanStatusFragment))
        }
        //进度更新监听
        flowLaunch {
            viewModel.successState.flowWithLifecycle(lifecycle).collect(ProgressCollector(this@ScanStatusFragment))
        }
        //加载状态监听
        flowLaunch {
            // Each emission animates the bar from its current value to 100 and attaches a
            // ProgressAnimationListener that receives this collecting coroutine's scope.
            viewModel.loadingState.flowWithLifecycle(lifecycle).collect(ProgressAnimationStarter(this@flowLaunch,this@ScanStatusFragment))
        }
        //为 true 时重新开始检查
        flowLaunch {
            viewModel.resultState.flowWithLifecycle(lifecycle).collect(LoadingFlagCollector(this@ScanStatusFragment))
        }
    }
    inner class FailMessageCollector(private val fragment: ScanStatusFragment): FlowCollector<String> {
        override suspend fun emit(value: String) {
            // Emissions that arrive while the fragment is detached are dropped before binding is
            // touched.
            if (!fragment.isAdded) return
            fragment.showError()
            fragment.binding.multiplyView.findViewById<AppCompatTextView>(R.id.mFailMsg)!!.text =value
        }
    }
    inner class ProgressCollector(private val fragment: ScanStatusFragment): FlowCollector<Array<Int>> {
        override suspend fun emit(value: Array<Int>) {
            if (!fragment.isAdded) return
            fragment.showLoading()
            // A zero second element would divide by zero, so the bar is set to 10 and the text
            // cleared instead; for [250, 1000] the text reads "250 / 1,000" in an English locale
            // and the bar shows 25.
            if(value[1]!= 0){
                fragment.binding.multiplyView.findViewById<AppCompatTextView>(R.id.tvProgress)!!.text= "%,d / %,d".format(value[0], value[1])
                fragment.binding.multiplyView.findViewById<ProgressBar>(R.id.seek_bar)!!.progress = ((value[0].toFloat() / value[1].toFloat()) * 100).toInt()
            }else{
                fragment.binding.multiplyView.findViewById<ProgressBar>(R.id.seek_bar)!!.progress = 10
                fragment.binding.multiplyView.findViewById<AppCompatTextView>(R.id.tvProgress)!!.text =""
            }
        }
    }

    inner class ProgressAnimationStarter(private val scope: CoroutineScope,private val fragment: ScanStatusFragment): FlowCollector<Array<Int>> {
        override suspend fun emit(value: Array<Int>) {
            if (!fragment.isAdded) return
            fragment.startProgressAnimation().apply {
                addListener(ProgressAnimationListener(scope,fragment))
            }

        }
    }
    inner class LoadingFlagCollector(private val fragment: ScanStatusFragment): FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (!fragment.isAdded) return
            // Only true restarts the check; false emissions change nothing.
            if(value){
                fragment.showLoading()
                fragment.viewModel.checkState = CheckPhase.Checking
                // The flag check keeps a second coroutine from starting while one is already
                // running.
                if(!fragment.viewModel.isChecking){
                    fragment.viewModel.isChecking =true
                    viewModel.viewModelScope.launch(block = StatusCheckCoroutine(fragment.viewModel))
                }
            }

        }
    }
    inner class ViewStatusChangeListener(private val view:MultipleStatusView,
                                         private val fragment: ScanStatusFragment
    ): MultipleStatusView.OnViewStatusChangeListener {
        override fun onChange(oldStatus: Int, newStatus: Int) {
            // Posting defers ScanStatusTask until after the current status change finishes instead
            // of running it inside the listener call.
            view.post(ScanStatusTask(newStatus,fragment))
        }
    }
    override fun onClick(v: View?) {
        when (v?.id) {
                R.id.tvBack -> {
                    launch {
                        // Emits a null target with left-slide animations; nothing is emitted if
                        // sharedViewModel or getDefData() is null.
                        sharedViewModel?.getDefData()?.secondary?.emit(FragmentPageParam(
                            null,
                            anim.slide_in_left,
                            anim.slide_out_left
                        ))
                    }
                }
            R.id.tvReCheck -> {
                // The shared isDirty flag falls back to false when the shared model is missing.
                viewModel.viewModelScope.launch(block = CheckRepeatCoroutine(viewModel,sharedViewModel?.isDirty ?: false))
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag is kept in the ViewModel, so it outlives this view. It is cleared here unless the
        // activity is changing configurations, when the running check carries on for the new fragment.
        if (activity?.isChangingConfigurations != true) viewModel.isChecking=false
    }
    override fun onResume() {
        super.onResume()
        // 页面可见 → 启动检查任务
        when(viewModel.checkState){
            // Checked goes through the showEmpty override, which may first animate the bar to 100.
            CheckPhase.Checked->{
                showEmpty()
            }
            CheckPhase.Checking->{
                showLoading()
                // Returning here keeps a check that survived a configuration change from being
                // launched twice.
                if (viewModel.isChecking) return
                viewModel.isChecking=true
                viewModel.viewModelScope.launch(block = StatusCheckCoroutine(viewModel))
            }
            CheckPhase.Merged->{
                showContent()
                // With no recycledCount in the route the text is set to null, which leaves the
                // view empty.
                binding.multiplyView.findViewById<AppCompatTextView>(R.id.tvRecyclerCount)!!.text =pageParam?.param?.getString("recycledCount")?.let{ StringResources.getString(R.string.merge_success_desc,it)}

            }
            else -> {}
        }

    }
    /**
     * 启动进度条动画。
     *
     * 从当前进度过渡到 100%，进度已满时动画时长为 1 毫秒，否则为 1000 毫秒。
     *
     * @return ValueAnimator 进度条动画实例，调用者可监听其回调。
     */
    fun startProgressAnimation(): ValueAnimator {
        val seekBar = binding.multiplyView.findViewById<ProgressBar>(R.id.seek_bar)!!
        val start = seekBar.progress
        val end = 100
        val splitTime = if (seekBar.progress ==100) 1L else 1000L
        return ValueAnimator.ofInt(start, end).apply {
            addUpdateListener(ProgressUpdateListener(seekBar))
            duration = splitTime
            start()
        }
    }
    override fun showEmpty() {
        // When viewStatus equals 1, the base empty layout appears only once the bar animation
        // ends; otherwise it appears at once.
        if(binding.multiplyView.viewStatus == 1) {
            startProgressAnimation().apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // The labelled super call reaches the base showEmpty, not this override,
                        // which would start another animation.
                        super@ScanStatusFragment.showEmpty()
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
        }else{
            super.showEmpty()
        }
    }
}
