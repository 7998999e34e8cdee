/*
 * Forwards button choices and check completion to an activity-scoped BaseDataViewModel by emitting
 * FragmentPageParam bundles into its defData. initView must set dataModel first, because the
 * handlers do nothing while it is null.
 */
package unnamed

import com.welririx.libframework.framework.base.BaseVMFragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.bean.FragmentPageParam
import com.welririx.trimphotolib.databinding.FragmentScanRepeatSimilarCheckBinding

class ScanRepeatSimilarFragment : BaseVMFragment<FragmentScanRepeatSimilarCheckBinding, AiViewModel>() {

    var dataModel: BaseDataViewModel? = null

    override fun initEvent() {
        super.initEvent()

        // Both buttons emit a bundle with a "pager_id" key, and only the id value differs between
        // them.
        binding.tvCheckSimilar.onDebounceClick {
            dataModel?.defData?.value?.let { data->
                data.emit(FragmentPageParam(Bundle().apply {
                    putString("pager_id",Global.scanConfig.similarPagerId)
                }))
            }
        }

        binding.tvCheckRepeat.onDebounceClick {
            dataModel?.defData?.value?.let { data->
                data.emit(FragmentPageParam(Bundle().apply {
                    putString("pager_id",Global.scanConfig.homeId)
                }))
            }
        }
    }

    override fun initObserve() {
        super.initObserve()

        flowLaunch {
            // flowWithLifecycle collects only while the lifecycle is at least STARTED.
            getViewModel().isCheckFinished.flowWithLifecycle(lifecycle)
                .collect{finish->
                    if(finish){
                        dataModel?.defData?.value?.let { data->
                            data.emit(FragmentPageParam(Bundle().apply {
                                putString("check_status","Checking")
                            }))
                        }
                    }
                }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The model is scoped to the activity, so other fragments of that activity share this
        // instance.
        dataModel = ViewModelProvider(requireActivity()).get(BaseDataViewModel::class.java)
    }

}
