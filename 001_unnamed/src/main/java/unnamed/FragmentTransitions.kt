package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransitionImpl
import java.util.ArrayList

/**
 * Fragment 转场辅助工具
 */
object FragmentTransitions {
    @JvmField
    val compatHelper = bk0()

    // 转场实现实例，无法创建时为 null
    @JvmField
    val transitionImpl: FragmentTransitionImpl? = try {
        // The implementation is created by reflection. Any exception yields null, so callers must
        // null-check transitionImpl.
        hk0::class.java.getDeclaredConstructor().newInstance()
    } catch (e: Exception) {
        null
    }

    /**
     * 收集共享元素的视图与名称
     * @param inFragment 进入中的新页面
     * @param outFragment 隐去中的当前页面
     * @param isBack 为 true 时取 outFragment 的回调，否则取 inFragment 的回调
     * @param sharedElements 共享元素 <名称, 视图> 映射表
     */
    @JvmStatic
    fun collectSharedElements(
        inFragment: Fragment,
        outFragment: Fragment,
        isBack: Boolean,
        sharedElements: tg<String, View>
    ) {
        // 检查是否存在共享元素回调
        val callback = if (isBack) {
            // When going back, the callback comes from the fragment being left. Without a callback
            // the method returns early.
            outFragment.enterTransitionCallback
        } else {
            inFragment.enterTransitionCallback
        } ?: return

        // 共享元素视图列表
        val views = sharedElements.values.toList()

        // 共享元素名称列表
        val targetNames = sharedElements.keys.toList()
    }

    /**
     * 返回映射表中值等于 value 的第一个键，没有时返回 null
     */
    @JvmStatic
    fun firstKeyForValue(
        map: tg<String, String>,
        value: String
    ): String? {
        // The map is scanned in full. "First" follows the map's iteration order.
        return map.filterValues { it == value }.keys.firstOrNull()
    }

    /**
     * 批量修改视图集合的可见度
     */
    @JvmStatic
    fun setViewsVisibility(visibility: Int, views: ArrayList<View>) {
        // All views get the same visibility. An empty list does nothing.
        for (i in views.indices) {
            views[i].visibility = visibility
        }
    }
}
