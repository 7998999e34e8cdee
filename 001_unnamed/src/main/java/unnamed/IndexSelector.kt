/*
 * IndexStepper plays two roles from the same first and second pair. As a
 * PhotoCarousel.IndexStepper it returns the next photo index, and as a ListenerGroup.Event it
 * calls paint on a Painter. The casts throw ClassCastException if the pair does not fit the role
 * that is used.
 */
package unnamed

class IndexStepper(
    val first: Any?,
    val second: Any?,
) : PhotoCarousel.IndexStepper, ListenerGroup.Event<Any?> {
    override fun next(current: Int, appearedIndices: MutableSet<Int>): Int =
        when {
            (first as RandomIndexSelector?) != null -> {
                val slideFragment = second as SlidePreviewFragment
                RandomIndexSelector.Picker.pick(
                    current,
                    slideFragment.photoItems.size,
                    appearedIndices,
                    RandomIndexSelector.DefaultRandomSource,
                )
            }
            else      -> {
                val slideFragment   = second as SlidePreviewFragment
                val itemCount = slideFragment.photoItems.size
                when {
                    itemCount <= 0 -> current
                    else          -> ((current + 1) % itemCount).takeIf { it >= 0 }
                        ?: (current + 1) % itemCount + itemCount
                }
            }
        }

    override fun invoke(value: Any?) {
        val palette = value as Painter
        val soundMode = first as Painter.Mode
        val wallpaperPicker = second as Options
        palette.paint(mode = soundMode, choice = wallpaperPicker)
    }
}
