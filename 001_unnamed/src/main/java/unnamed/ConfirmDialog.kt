package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.welririx.trimphotolib.R

/**
 * The confirm dialog in the form the release-space page builds it: a [CommonDialog] with a style,
 * top margins (dp) for its title and message, and one action run by the confirm button.
 */
class ConfirmDialog(context: Context, style: Style, contentGravity: Int, lineSpacingDp: Int) :
    CommonDialog(context, style.type, contentGravity, lineSpacingDp) {

    enum class Style(val type: DialogType) { Normal(DialogType.Normal) }

    var titleMarginTop = 0f
    var contentMarginTop = 0f

    fun setOnActionListener(action: () -> Unit) {
        setButtonListener(object : ButtonListener {
            override fun onConfirmButtonClick() = action()

            override fun onCancelButtonClick() {}
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTopMargin(findViewById(R.id.tvTitle), titleMarginTop)
        setTopMargin(findViewById(R.id.tvContent), contentMarginTop)
    }

    private fun setTopMargin(view: View?, dp: Float) {
        val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = (dp * context.resources.displayMetrics.density).toInt()
        view.layoutParams = params
    }
}
