package unnamed

import android.view.View
import com.welririx.trimphotolib.module.preview.views.PreviewControlLayout

/** What a page's own action buttons do once the control layout carries them at its bottom (attachActionGroup). */
interface IPreViewAction {
    fun onAction(view: View)
}

/** A tap on one of those buttons, handed to the page's action (the layout's children take it through onDebounceClick). */
class DebounceClickAction(private val layout: PreviewControlLayout, private val action: IPreViewAction) : (View) -> Unit {
    override fun invoke(view: View) = action.onAction(view)
}
