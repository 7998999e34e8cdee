/*
 * Builds the explore page: a search bar with a rotating AI-search hint, a horizontal person strip,
 * four category panels and tiles that open filtered photo lists. onNetwork asks the view model to
 * load page data and AI status, and initObserve collects the view model's flows into this
 * fragment's fields, such as aiSearchEnabled and aiSearchKeywords. The AI status sets both the
 * hint text and the gradient on the AI button. onResume starts a three-second loop that steps
 * aiSearchIndex through aiSearchKeywords, and onStop cancels it. Tile clicks go through onClick,
 * while the panels, the person list and pull-to-refresh use helper callback objects that are given
 * this fragment.
 */
package unnamed

import com.welririx.libframework.framework.base.BaseVMFragment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.graphics.toColorInt
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.CategoriesResult
import com.welririx.trimphotolib.bean.CategoryMessage
import com.welririx.trimphotolib.bean.CountryResult
import com.welririx.trimphotolib.bean.Filter
import com.welririx.trimphotolib.bean.SearchRequest
import com.welririx.trimphotolib.bean.TagResult
import com.welririx.trimphotolib.databinding.FragmentExploreBinding
import com.welririx.trimphotolib.module.explore.activity.CollectPicturesActivity
import com.welririx.trimphotolib.module.explore.activity.PersonsActivity
import com.welririx.trimphotolib.module.explore.activity.RecentAddPicturesActivity
import com.welririx.trimphotolib.module.explore.activity.SearchActivity
import com.welririx.trimphotolib.module.explore.activity.SearchResultActivity
import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity
import com.welririx.trimphotolib.module.explore.views.CategoryView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ExploreFragment : BaseVMFragment<FragmentExploreBinding, ExploreViewModel>(), View.OnClickListener {

    companion object {
        /**
         * Fills a CategoryView from a list. On a null or empty list it hides the view, leaves the
         * cache untouched and returns false. Otherwise it replaces the cache contents, shows the
         * view, maps each item to a CategoryMessage and returns true.
         */
        fun <T> updateCategoryView(
            items: List<T>?, cache: MutableList<T>, view: CategoryView, map: (T) -> CategoryMessage
        ): Boolean {
            if (items.isNullOrEmpty()) {
                view.visibility = View.GONE
                return false
            }
            // Clearing first makes the cache hold only the latest list, so repeated loads do not
            // pile up duplicates.
            cache.clear()
            cache.addAll(items)
            view.visibility = View.VISIBLE
            view.setData(items.map(map))
            return true
        }
    }

    var personAdapter: PersonItemAdapter? = null
    /**
     * Written only by the aiStatusFlow collector. It is read by the AI button's click handler and
     * by refreshSearchHint.
     */
    var aiSearchEnabled = false
    /**
     * Dismissed when AI search turns on and again in onDestroyView.
     */
    var dialog: AiSearchGuidePopup? = null
    /**
     * These lists are public, so helper objects built with this fragment can reach them, for
     * example through updateCategoryView.
     */
    val personItems = arrayListOf<CountryResult.CountryInfo>()
    val countryItems = arrayListOf<CategoriesResult.CategoriesInfo>()
    val screenItems = arrayListOf<CategoriesResult.CategoriesInfo>()
    val tagItems = arrayListOf<TagResult.TagInfo>()
    /**
     * Holds the hint-rotation loop so onResume can cancel an earlier loop before starting a new
     * one.
     */
    private var collectJob: Job? = null
    /**
     * Index into aiSearchKeywords of the keyword shown in the hint. The rotation loop advances it
     * modulo the list size.
     */
    var aiSearchIndex: Int = 0

    //AI 搜索文字渐变色
    private val gradientColors = intArrayOf(
        "#A6B5FF".toColorInt(),
        "#AE9FFF".toColorInt(),
        "#52BEF0".toColorInt(),
        "#327EED".toColorInt(),
        "#52BEF0".toColorInt(),
        "#AE9FFF".toColorInt(),
        "#A6B5FF".toColorInt()
    )
    /**
     * There is one stop for each of the seven gradientColors. The color list mirrors around its
     * middle entry, so both ends of the text get the same color.
     */
    private val gradientPositions = floatArrayOf(0.0f, 0.15f, 0.3f, 0.45f, 0.6f, 0.85f, 1.0f)
    /**
     * Holds the keywords from aiGuideFlow, shown one at a time after the explore_aisearch prefix.
     * While empty, the hint falls back to aisearch_tip.
     */
    val aiSearchKeywords = arrayListOf<String>()

    override fun onNetwork() {
        super.onNetwork()
        viewModel.loadWonderfulData(requireContext())
        // This runs in the view model's scope rather than the fragment's, so it is not tied to
        // this view's lifecycle.
        viewModel.viewModelScope.launch {
            viewModel.updateAiStatus()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.apply {
            requireContext().applyCornerRadius(llSearch, 6)
            requireContext().applyCornerRadius(rlPersonTip, 6)
            requireContext().applyCornerRadius(rvPerson, 4)
            requireContext().applyCornerRadius(tvCommonUse, 6)
            requireContext().applyCornerRadius(llCommonUse, 6)
            requireContext().applyCornerRadius(tvType, 6)
            requireContext().applyCornerRadius(llType, 6)
            tvSearch.setOnClickListener {
                SearchActivity.start(requireContext())
            }
            // With AI on, the popup opens with true. With AI off, it opens with false only on API
            // 31 and above, and older versions ignore the tap. Both cases pass a callback that
            // resets the AI status.
            tvAiSearch.setOnClickListener {
                when {
                    aiSearchEnabled -> {//打开popup
                        AiSearchLaunch(
                            true,
                            this,
                            lifecycleScope,
                        ) { viewModel.resetAiStatus() }
                    }

                    !aiSearchEnabled && Build.VERSION.SDK_INT >= 31 -> {
                        AiSearchLaunch(
                            false,
                            this,
                            lifecycleScope,
                        ) { viewModel.resetAiStatus() }
                    }

                    else -> {}
                }
            }
            rlRefresh.setOnRefreshListener(CategoryListenerAdapter(this@ExploreFragment))

            // The adapter is set back to null in onDestroyView, so code reaching it later must
            // handle null.
            personAdapter = PersonItemAdapter(requireContext()).apply {
                onItemClickListener = PersonItemListener(this,this@ExploreFragment)
            }
            // The 20 dp gap is converted to pixels for the current screen density.
            rvPerson.addItemDecoration(
                SpacingItemDecoration(
                    DensityUtils.dp2px(requireContext(), 20f)
                )
            )
            rvPerson.adapter = personAdapter
            rvPerson.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

            // Each panel gets a CategoryViewCallback built from two actions bound to this
            // fragment. The panels differ only in which pair of actions they receive.
            cvCountry.setViewCallback(
                CategoryViewCallback(
                    OpenCountrysAction(this@ExploreFragment),
                    DispatchingCallback(this@ExploreFragment, 0)
                )
            )
            cvScreens.setViewCallback(
                CategoryViewCallback(
                    OpenScreenObjectAction(this@ExploreFragment),
                    CategorySelectAction(this@ExploreFragment)
                )
            )
            cvInformation.setViewCallback(
                CategoryViewCallback(
                    ActivityInvoker(this@ExploreFragment, 0),
                    InformationSelectAction(this@ExploreFragment)
                )
            )
            cvTag.setViewCallback(
                CategoryViewCallback(
                    TagSelectAction(this@ExploreFragment),
                    ActionDispatcher2(this@ExploreFragment, 0)
                )
            )
            // All these tiles share onClick, which picks the destination from the clicked view's
            // id.
            tvPersonMore.setOnClickListener(this@ExploreFragment)
            rlCollect.setOnClickListener(this@ExploreFragment)
            rlRecent.setOnClickListener(this@ExploreFragment)
            rlUnorganized.setOnClickListener(this@ExploreFragment)
            rlVideo.setOnClickListener(this@ExploreFragment)
            rlLive.setOnClickListener(this@ExploreFragment)
            rlGif.setOnClickListener(this@ExploreFragment)
            rlRaw.setOnClickListener(this@ExploreFragment)
            rlPanorama.setOnClickListener(this@ExploreFragment)
            rl360.setOnClickListener(this@ExploreFragment)
            rlScreenShot.setOnClickListener(this@ExploreFragment)
        }
    }

    /**
     * 刷新搜索框提示
     * - 关闭AI搜索：ai 搜索 按钮没有渐变色
     * - 打开AI搜索：按钮渐变色相关
     */
    fun refreshSearchHint() {
        // The flag must already be current, because it alone chooses between the AI hint with
        // gradient and the plain hint without it.
        if (aiSearchEnabled) {
            updateAiSearchHint()
            GradientHelper.applyGradient(binding.tvAiSearch, gradientColors, gradientPositions)
        } else {
            binding.tvSearch.hint = getString(R.string.search_tip)
            //无渐变色
            binding.tvAiSearch.apply {
                // Clearing the shader removes the gradient. invalidate is needed because changing
                // the paint alone does not redraw the text.
                paint.shader = null
                invalidate()
            }
        }
    }

    override fun onClick(v: View?) {
        // Ids not listed here, including a null view, fall through and do nothing.
        when (v?.id) {
            R.id.tvPersonMore ->//人员
                requireContext().startActivity(Intent(requireContext(), PersonsActivity::class.java).apply {
                    // Only the persons screen is started with FLAG_ACTIVITY_NEW_TASK.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })

            R.id.rlCollect ->//收藏
                CollectPicturesActivity.Launcher.start(requireContext(), "")

            R.id.rlRecent ->//最近添加
                requireContext().startActivity(Intent(requireContext(), RecentAddPicturesActivity::class.java))

            R.id.rlUnorganized ->//未智能整理(人像)
                requireContext().startActivity(Intent(requireContext(), UnRecognizePicturesActivity::class.java))

            // Each file-type tile opens search results with a single filter stored under the
            // file-type key. For example, this tile passes "video". Only that value string differs
            // between the tiles.
            R.id.rlVideo ->//视频页
                SearchResultActivity.Launcher.start(
                    requireContext(),
                    SearchRequest(linkedMapOf(SearchFilterType.FileType.key to Filter(SearchFilterType.FileType.key, "video", "", null)))
                )

            R.id.rlLive ->//live页
                SearchResultActivity.Launcher.start(
                    requireContext(),
                    SearchRequest(linkedMapOf(SearchFilterType.FileType.key to Filter(SearchFilterType.FileType.key, "live_photo", "", null)))
                )

            R.id.rlGif ->//gif页
                SearchResultActivity.Launcher.start(
                    requireContext(),
                    SearchRequest(linkedMapOf(SearchFilterType.FileType.key to Filter(SearchFilterType.FileType.key, "gif", "", null)))
                )

            R.id.rlRaw ->//raw
                SearchResultActivity.Launcher.start(
                    requireContext(),
                    SearchRequest(linkedMapOf(SearchFilterType.FileType.key to Filter(SearchFilterType.FileType.key, "raw", "", null)))
                )

            R.id.rlPanorama ->//panorama
                SearchResultActivity.Launcher.start(
                    requireContext(),
                    SearchRequest(linkedMapOf(SearchFilterType.FileType.key to Filter(SearchFilterType.FileType.key, "panorama", "", null)))
                )

            R.id.rl360 -> //360
                SearchResultActivity.Launcher.start(
                    requireContext(),
                    SearchRequest(linkedMapOf(SearchFilterType.FileType.key to Filter(SearchFilterType.FileType.key, "360", "", null)))
                )

            R.id.rlScreenShot ->//screen shot
                SearchResultActivity.Launcher.start(
                    requireContext(),
                    SearchRequest(linkedMapOf(SearchFilterType.FileType.key to Filter(SearchFilterType.FileType.key, "screenshot", "", null)))
                )
        }
    }

    override fun onDestroyView() {
        // The popup and adapter are released before the base class tears down the view, so neither
        // holds a reference to the old view.
        dialog?.dismiss()
        dialog = null
        personAdapter = null
        super.onDestroyView()
    }

    //region 更新ui
    override fun initObserve() {
        super.initObserve()
        // Page data is handled by ObserveWonderfulDataJob, which receives this fragment to update
        // its views and caches.
        flowLaunch { ObserveWonderfulDataJob(this@ExploreFragment).observe() }
        flowLaunch {
            // The flag is set before refreshSearchHint runs, because that method reads it. Turning
            // AI on also closes any open guide popup.
            viewModel.aiStatusFlow.collect { isEnable ->
                aiSearchEnabled = isEnable
                refreshSearchHint()
                if (aiSearchEnabled) {
                    dialog?.dismiss()
                }
            }
        }
        flowLaunch {
            viewModel.aiGuideFlow.collect { fileTypes ->
                if (!fileTypes.isNullOrEmpty()) {
                    aiSearchKeywords.clear()
                    aiSearchKeywords.addAll(fileTypes)
                    // aiSearchIndex is not reset here. If it points past the end of the new list,
                    // the hint shows aisearch_tip until the next rotation wraps the index.
                    updateAiSearchHint()
                }
            }
        }
        flowLaunch { observeGlobalSync() }
        flowLaunch {//全局同步进度
            // For example, progress 42 shows or updates the in-process notification, and 100 or
            // more cancels it. Every value below 100 repeats the show call.
            AiSyncDataCoordinator.progressFlow.collect { p ->
                when {
                    p < 100 -> AiSyncDataCoordinator.showNotification(requireContext(), getString(R.string.notification_in_process))
                    else -> AiSyncDataCoordinator.cancelNotification(requireContext())//进度满清除通知栏通知
                }
            }
        }
    }

    /**
     * 刷新搜索框的 AI 搜索提示
     */
    fun updateAiSearchHint() {
        // The index must be in range for the keyword to appear. For example, with keywords [a, b]
        // and index 1 the hint is the prefix followed by b, and with no keywords it is
        // aisearch_tip.
        binding.tvSearch.hint = when {
            aiSearchKeywords.isNotEmpty() && aiSearchIndex < aiSearchKeywords.size -> {
                getString(R.string.explore_aisearch) + aiSearchKeywords[aiSearchIndex]
            }

            else -> {
                getString(R.string.aisearch_tip)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Cancelling first stops a second loop from running after repeated resumes.
        collectJob?.cancel()
        // The loop runs in the view lifecycle scope, so it also ends if the view is destroyed.
        collectJob = viewLifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                // Each step waits 3000 ms, so the first keyword change comes three seconds after
                // resume.
                delay(3000)
                if (aiSearchKeywords.isNotEmpty()) {
                    // For example, with 3 keywords an index of 2 wraps to 0. An index left past
                    // the end by a shorter list also wraps back into range.
                    aiSearchIndex = (aiSearchIndex + 1) % aiSearchKeywords.size
                    updateAiSearchHint()
                }
            }
        }
    }

    /**
     * The loop stops in onStop rather than onPause, so the hint keeps rotating while the page is
     * paused but still visible.
     */
    override fun onStop() {
        super.onStop()
        collectJob?.cancel()
        collectJob = null
    }
}
