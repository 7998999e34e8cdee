/*
 * Confirms moving pictures to the recycle bin in a dimmed dialog whose text depends on the picture
 * count. The recycle-bin button runs onRecycleBinClick if it is set, and either button then closes
 * the dialog.
 */
package unnamed

import android.content.Context
import android.view.View
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutDeletePicturesDialogBinding

class DeletePicturesDialog(context: Context, private val picCount: Int) :
    BaseAdaptPadDialog<LayoutDeletePicturesDialogBinding>(context), View.OnClickListener {

    var onRecycleBinClick: (() -> Unit)? = null

    override fun getDimAmount(): Float {
        return 0.7f
    }

    override fun onInitViews() {
        super.onInitViews()
        mBinding.tvRecyclebin.setOnClickListener(this)
        mBinding.tvCancel.setOnClickListener(this)

        // A count of 1 uses the singular string. Any other count uses the plural resource, with
        // picCount passed once to pick the quantity form and once as the format argument.
        if (picCount == 1) {
            mBinding.tvTip.text = StringResources.getString(R.string.recycle_bin_delete_picture)
        } else {
            mBinding.tvTip.text =
                StringResources.getQuantityString(R.plurals.recycle_bin_delete_pictures,picCount,picCount )
        }
    }

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        window?.let {
            SystemBarsStyler.styleStatusBarForTheme(it, 6)
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            mBinding.tvRecyclebin -> onRecycleBinClick?.invoke()
            mBinding.tvCancel -> {
            }
        }
        dismiss()
    }
}
