package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AiSearchParam
import com.welririx.trimphotolib.databinding.FragmentExploreBinding
import com.welririx.trimphotolib.module.explore.activity.SearchCollectionActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Explore's AI search button. With AI search on it opens the AI search page (an empty prompt); with it off the
 * user is told so and the status is asked again through [onReset].
 */
fun AiSearchLaunch(enabled: Boolean, binding: FragmentExploreBinding, scope: CoroutineScope, onReset: () -> Unit) {
    val context = binding.root.context
    if (enabled) {
        SearchCollectionActivity.SearchCollectionStarter.start(context, AiSearchParam())
    } else {
        ToastUtils.showToast(context.getString(R.string.aisearch_not_install_model))
        scope.launch { onReset() }
    }
}
