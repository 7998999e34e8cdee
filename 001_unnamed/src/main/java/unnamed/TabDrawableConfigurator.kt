/*
 * Configures a tab's GradientBorderDrawable from TabBorderConfig: padding, fill color, gradient
 * colors and corner radii chosen by the tab's position. The fill is solidColor, or defaultColor
 * when that is null, and selectedSolidColor replaces it when the layout's itemEnableSelector is
 * off. A lone tab or roundAllCorners gets every radius. First and last tabs keep only their outer
 * corners, and middle tabs keep whatever radii the drawable already had.
 */
package unnamed

import com.angcyo.tablayout.DslTabLayout

/**
 * 创建Tab的drawable配置lambda
 */
internal class TabDrawableConfigurator(
    private val config: TabBorderConfig,
    private val tabLayout: DslTabLayout,
    private val isFirstTab: Boolean,
    private val isLastTab: Boolean
) : (GradientBorderDrawable) -> Unit {

    override fun invoke(drawable: GradientBorderDrawable) {
        drawable.paddingX = config.paddingX
        drawable.paddingY = config.paddingY
        val color = if (config.solidColor == null) config.defaultColor else config.solidColor
        drawable.solidColor = color as Int

        // This override happens only when itemEnableSelector is false and selectedSolidColor is
        // set; otherwise the fill chosen above stays.
        if (!tabLayout.itemEnableSelector && config.selectedSolidColor != null) {
            drawable.solidColor = config.selectedSolidColor!!
        }
        drawable.gradientColors = config.gradientColors

        // A tab that is both first and last, meaning a single tab, takes the full radii array just
        // as roundAllCorners does.
        if ((isFirstTab && isLastTab) || config.roundAllCorners) {
            // 圆角所有
            drawable.cornerRadii = config.cornerRadii
        } else if (isFirstTab) {
            // 第一个
            if (tabLayout.d()) {
                // The radii array holds one pair per corner. When d() and e() are both true, a
                // first tab keeps indices 2 to 5 and zeroes 0, 1, 6 and 7.
                if (tabLayout.e()) {
                    // 圆角右侧
                    with(config.cornerRadii) {
                        drawable.cornerRadii =
                            floatArrayOf(0f, 0f, get(2), get(3), get(4), get(5), 0f, 0f)
                    }
                } else {
                    // 圆角左侧
                    with(config.cornerRadii) {
                        drawable.cornerRadii =
                            floatArrayOf(get(0), get(1), 0f, 0f, 0f, 0f, get(6), get(7))
                    }
                }
            } else {
                // 圆角上侧
                with(config.cornerRadii) {
                    drawable.cornerRadii =
                        floatArrayOf(get(0), get(1), get(2), get(3), 0f, 0f, 0f, 0f)
                }
            }
        } else if (isLastTab) {
            // 最后一个
            if (tabLayout.d()) {
                // Mirrors the first-tab branch: with e() true the last tab keeps the left pairs,
                // and with e() false the right pairs.
                if (tabLayout.e()) {
                    //圆角左侧
                    with(config.cornerRadii) {
                        drawable.cornerRadii =
                            floatArrayOf(get(0), get(1), 0f, 0f, 0f, 0f, get(6), get(7))
                    }
                } else {
                    // 圆角右侧
                    with(config.cornerRadii) {
                        drawable.cornerRadii =
                            floatArrayOf(0f, 0f, get(2), get(3), get(4), get(5), 0f, 0f)
                    }
                }
            } else {
                // 圆角下侧
                with(config.cornerRadii) {
                    drawable.cornerRadii =
                        floatArrayOf(0f, 0f, 0f, 0f, get(4), get(5), get(6), get(7))
                }
            }
        }
    }
}
