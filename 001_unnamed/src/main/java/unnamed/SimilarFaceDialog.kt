/*
 * Shows a dialog that lists the given face ids as a horizontal thumbnail row, with a description
 * built from the edit type's label. Confirming hands the same id list to onConfirm, which the
 * caller must set beforehand. Cancel only dismisses the dialog.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutSimilarFaceDialogBinding

class SimilarFaceDialog(
    context: Context,
    private val editType: EditType,
    private val faceIds: ArrayList<Long>
) : BaseAdaptPadDialog<LayoutSimilarFaceDialogBinding>(
    context,
    com.welririx.libstyle.R.style.inputDialog
) {

    override fun onBindListeners() {
        // Confirm does not call dismiss here; the dialog stays open unless the callback closes it.
        mBinding.confirm.setClickListener { onConfirm?.invoke(faceIds) }
        mBinding.cancel.setClickListener { dismiss() }
    }

    override fun onInitViews() {
        super.onInitViews()
        // The blur overlay appears only for more than three faces, e.g. four ids show it and three
        // hide it.
        if (faceIds.size > 3) {
            mBinding.ivBlur.visibility = View.VISIBLE
        } else {
            mBinding.ivBlur.visibility = View.GONE
        }

        mBinding.tvDesc.text = ResourceUtils.getString(
            R.string.ai_album_similar_face_found_desc,
            editType.label()
        )
        mBinding.mRvFace.apply {
            setHasFixedSize(true)
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@SimilarFaceDialog.adapter
        }
        adapter.setList(faceIds)
    }

    var onConfirm: ((List<Long>) -> Unit)? = null

    override fun applyWindowLayout() {
        super.applyWindowLayout()

        window?.let {
            SystemBarsStyler.styleStatusBarForTheme(it, 6)
        }
    }

    private val adapter = AlbumThumbnailAdapter(0)

    override fun getDimAmount(): Float {
        return 0.70f
    }
}
