package unnamed

import android.content.Context
import android.view.View
import com.welririx.trimphotolib.databinding.DialogSharePicsBinding

/**
 * Asks where a selection is shared: to another app, to other NAS users or as an outside link. Only the targets
 * given are offered; the chosen one goes to [onShareSelected] and the dialog closes.
 */
class ShareDialog(context: Context, private val targets: List<ShareType>) :
    BaseAdaptPadDialog<DialogSharePicsBinding>(context), View.OnClickListener {

    var onShareSelected: ((ShareType) -> Unit)? = null

    /** The same callback, under the name the viewer's control bar uses. */
    var onShareActionListener: ((ShareType) -> Unit)?
        get() = onShareSelected
        set(value) {
            onShareSelected = value
        }

    override fun getDimAmount(): Float = 0.7f

    override fun onInitViews() {
        super.onInitViews()
        mapOf(
            mBinding.llShareOtherApp to ShareType.OtherApp,
            mBinding.llShareOtherUser to ShareType.OtherUser,
            mBinding.llOutShare to ShareType.OutLink
        ).forEach { (row, target) ->
            row.visibility = if (target in targets) View.VISIBLE else View.GONE
            row.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        val target = when (v) {
            mBinding.llShareOtherApp -> ShareType.OtherApp
            mBinding.llShareOtherUser -> ShareType.OtherUser
            mBinding.llOutShare -> ShareType.OutLink
            else -> null
        }
        dismiss()
        target?.let { onShareSelected?.invoke(it) }
    }
}
