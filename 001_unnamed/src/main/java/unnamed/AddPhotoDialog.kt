package unnamed

import android.content.Context
import com.welririx.trimphotolib.databinding.LayoutAddPhotoDialogBinding

/**
 * The "add photos" sheet of an album page: photos from the phone ("local_pic") or from the NAS gallery
 * ("remote_pic") go to [callback]; the sheet closes on any choice.
 */
class AddPhotoDialog(context: Context) :
    BaseBottomDialog<LayoutAddPhotoDialogBinding>(context, com.welririx.libstyle.R.style.dialog) {
    var callback: ((String) -> Unit)? = null

    override fun onBindListeners() {
        mBinding.tvFromLocal.setOnClickListener { choose("local_pic") }
        mBinding.tvFromPic.setOnClickListener { choose("remote_pic") }
        mBinding.tvCancel.setOnClickListener { dismiss() }
    }

    private fun choose(source: String) {
        dismiss()
        callback?.invoke(source)
    }

    /** Where the choice of photos from the phone goes once the NAS allows it. */
    val onLocalSelected: ((String) -> Unit)? get() = callback

    fun showTip(message: String) = showTip(this, message)
}

/** The add-photos sheet as the NAS access check knows it. */
typealias NasAccessDialog = AddPhotoDialog
