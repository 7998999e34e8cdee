/*
 * Function object that gives a GradientBorderDrawable a fixed solid color and the corner radii
 * read from the config at each call.
 */
package unnamed

/**
 * @param color 背景色
 * @param source 提供圆角半径的配置
 */
class ConfigDrawableLambda(
    private val color: Int,
    private val source: TabBorderConfig
) : (GradientBorderDrawable) -> Unit {
    override fun invoke(drawable: GradientBorderDrawable) {
        drawable.solidColor = color
        drawable.cornerRadii = source.cornerRadii
    }
}
