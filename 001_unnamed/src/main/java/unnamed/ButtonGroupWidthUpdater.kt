package unnamed

import android.widget.LinearLayout
import com.welririx.trimphotolib.module.preview.views.PreviewControlLayout

/**
 * With the "original" button gone, the title bar's button group holds only the "more" button:
 * the group is narrowed to that button's measured width.
 */
class ButtonGroupWidthUpdater(
    private val layout: PreviewControlLayout,
    private val group: LinearLayout
) : () -> Unit {
    override fun invoke() {
        val params = group.layoutParams
        params.width = layout.moreButton.measuredWidth
        group.layoutParams = params
    }
}
