/*
 * Renders each WonderfulData emission onto ExploreFragment's screen. It stops the pull-to-refresh,
 * then fills the person, country, scene, information and tag sections in turn, and last swaps
 * between the content and empty layouts. The fragment's binding, person adapter and item lists are
 * shared state, and each emission overwrites them.
 */
package unnamed

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.core.view.isVisible
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.CategoryMessage
import com.welririx.trimphotolib.bean.CountryResult
import com.welririx.trimphotolib.bean.WonderfulData
import kotlinx.coroutines.flow.FlowCollector

class ExploreWonderfulDataCollector(
    private val fragment: ExploreFragment
) : FlowCollector<WonderfulData> {

    override suspend fun emit(value: WonderfulData) {
        // Runs first, so the refresh indicator stops even when every section turns out empty.
        fragment.binding.rlRefresh.finishRefresh()

        // 更新人物区
        val hasPerson = value.personResult?.list?.isNotEmpty() == true
        // hasPerson also counts hidden people. A list of only hidden entries keeps the tip row,
        // shows tvNoPerson in place of the grid, and still counts as data for the empty check
        // below.
        if (hasPerson) {
            fragment.binding.rlPersonTip.visibility = View.VISIBLE
            // 只展示非隐藏的人物
            val visiblePersons = value.personResult?.list
                ?.filter { !it.isHide }
                .orEmpty()
            if (visiblePersons.isEmpty()) {
                fragment.binding.rvPerson.visibility = View.GONE
                fragment.binding.tvNoPerson.visibility = View.VISIBLE
            } else {
                fragment.binding.rvPerson.visibility = View.VISIBLE
                fragment.binding.tvNoPerson.visibility = View.GONE
                // 屏幕宽度超过 600dp 时最多展示 20 个人物,否则 8 个
                val context = fragment.requireContext()
                val metrics = DisplayMetrics()
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val maxCount =
                    if (DisplayUtils.getScreenWidth(windowManager, metrics) > 600 * metrics.density) 20 else 8
                // With no adapter yet, the list is made visible but nothing is submitted. The same
                // trimmed list fills adapter.persons and is submitted, so the two stay in step.
                fragment.personAdapter?.let { adapter ->
                    val personList = visiblePersons.take(maxCount).toMutableList()
                    adapter.persons.clear()
                    adapter.persons.addAll(personList)
                    adapter.submitList(personList)
                }
            }
        } else {
            fragment.binding.rlPersonTip.visibility = View.GONE
            fragment.binding.rvPerson.visibility = View.GONE
        }

        // 更新国家区（含地图入口 item）
        val countryInfos = value.countryResult?.list
        val hasCountry = !countryInfos.isNullOrEmpty()
        val containMap = fragment.personItems
        if (hasCountry) {
            // personItems is rebuilt from scratch on each emission that has countries. When there
            // are none it keeps its old content and only the card is hidden.
            containMap.clear()
            val en = StringResources.getString(R.string.map)
            val cn = StringResources.getString(R.string.map)
            // Leading map-entrance entry built from R.string.map with -1 and an empty poster URL,
            // so the mapping below gives it icon_map_entrance. Any country whose posterUrl is
            // empty gets the same icon.
            containMap.add(CountryResult.CountryInfo(cn, en, -1, ""))
            containMap.addAll(countryInfos!!)
            fragment.binding.cvCountry.visibility = View.VISIBLE
            fragment.binding.cvCountry.setData(containMap.map { info ->
                CategoryMessage(
                    info.city,
                    info.itemCount,
                    if (info.posterUrl.isEmpty()) R.drawable.icon_map_entrance
                    else ImageUrlUtils.normalizeUrl(info.posterUrl)
                )
            })
        } else {
            fragment.binding.cvCountry.visibility = View.GONE
        }

        // 更新场景区
        val categoryInfos = value.screenResult?.list
        // Each of the three calls passes its result list, one of the fragment's item stores, the
        // target view and a mapper. The Boolean it returns feeds the empty check below.
        val hasScenes = ExploreFragment.updateCategoryView(
            categoryInfos,
            fragment.countryItems,
            fragment.binding.cvScreens,
            CategoryMessageMapper()
        )

        val corrections = value.informationResult?.list
        val hasCorrect = ExploreFragment.updateCategoryView(
            corrections,
            fragment.screenItems,
            fragment.binding.cvInformation,
            CategoryMessageMapper2()
        )

        val tagItems = value.tagResult?.list
        val hasTag = ExploreFragment.updateCategoryView(
            tagItems,
            fragment.tagItems,
            fragment.binding.cvTag,
            TagInfoMapper()
        )

        // One section with data is enough to show llContent; llEmpty appears only when all five
        // are empty.
        val hasAnyData = hasTag || hasCorrect || hasScenes || hasCountry || hasPerson
        fragment.binding.llEmpty.isVisible = hasAnyData.not()
        fragment.binding.llContent.isVisible = hasAnyData
    }
}
