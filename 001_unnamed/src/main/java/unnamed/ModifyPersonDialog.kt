/*
 * A dimmed menu dialog of person actions. onInitViews wires the five rows to this listener and
 * shows either the show row or the hide row, based on personHidden. onClick maps the tapped row to
 * a PersonMenuAction, passes it to actionListener, then dismisses. personHidden is read only in
 * onInitViews, so it must be set before the views are initialised.
 */
package unnamed

import android.content.Context
import android.view.View
import com.welririx.trimphotolib.databinding.DialogModifyPersonBinding

class ModifyPersonDialog(context: Context, themeResId: Int) :
    BaseAdaptPadDialog<DialogModifyPersonBinding>(context, themeResId), View.OnClickListener {

    /**
     * Receives the chosen action; when it is null, taps still dismiss the dialog without notifying
     * anyone.
     */
    var actionListener: ((PersonMenuAction) -> Unit)? = null
    var personHidden: kotlin.Boolean = false

    override fun onInitViews() {
        super.onInitViews()
        mBinding.llModifyName.setOnClickListener(this)
        mBinding.llModifyCover.setOnClickListener(this)
        mBinding.llRemovePerson.setOnClickListener(this)
        mBinding.llShowPerson.setOnClickListener(this)
        mBinding.llHidePerson.setOnClickListener(this)
        // A hidden person offers "show", a visible one offers "hide"
        if (this.personHidden) {
            mBinding.llShowPerson.setVisibility(View.VISIBLE)
            mBinding.llHidePerson.setVisibility(View.GONE)
        } else {
            mBinding.llShowPerson.setVisibility(View.GONE)
            mBinding.llHidePerson.setVisibility(View.VISIBLE)
        }
    }

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        val window = this.getWindow()
        // The status bar is styled only when the dialog has a window.
        if (window != null) {
            SystemBarsStyler.styleStatusBarForTheme(window, 0x6)
        }
    }

    override fun getDimAmount(): kotlin.Float = 0.7f

    override fun onClick(v: View?) {
        if (v === mBinding.llModifyName) {
            this.actionListener?.invoke(PersonMenuAction.ModifyName)
        } else if (v === mBinding.llModifyCover) {
            this.actionListener?.invoke(PersonMenuAction.ModifyCover)
        } else if (v === mBinding.llShowPerson) {
            this.actionListener?.invoke(PersonMenuAction.ShowPerson)
        } else if (v === mBinding.llHidePerson) {
            this.actionListener?.invoke(PersonMenuAction.HidePerson)
        } else if (v === mBinding.llRemovePerson) {
            this.actionListener?.invoke(PersonMenuAction.RemovePerson)
        }
        // Runs after every click, including one on a view that matches none of the rows.
        this.dismiss()
    }
}
