/*
 * Asks the user to confirm deleting local media and previews the affected items as a horizontal
 * strip of thumbnails. onInitViews fills each text with the given value or, when that value is
 * null, a string resource. It then hands the list only the media paths. onBindListeners wires the
 * two buttons through debounced clicks, so rapid repeated taps are filtered.
 */
package unnamed

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.SimpleMediaInfo
import com.welririx.trimphotolib.databinding.LayoutDeleteLocalConfirmBinding

/**
 * 本地删除确认与缩略图预览弹窗
 */
class DeleteLocalConfirmDialog constructor(
    context: Context,
    val mediaInfoList: List<SimpleMediaInfo>,
    val title: String?,
    val content: String?,
    val cancelText: String?,
    val confirmText: String?,
    val confirmCallback: () -> Unit,
    val cancelCallback: (() -> Unit)?,
) : BaseAdaptPadDialog<LayoutDeleteLocalConfirmBinding>(context) {

    val adapter = ImageAdapter(0)
    override fun getDimAmount(): Float = 0.7f

    override fun onBindListeners() {
        // Cancel and confirm go through separate listener objects that each hold this dialog.
        mBinding.tvCancel.onDebounceClick(block = CancelClickListener(this@DeleteLocalConfirmDialog))
        mBinding.tvConfirm.onDebounceClick(block = DismissClickListener(this@DeleteLocalConfirmDialog))
    }

    override fun onInitViews() {
        super.onInitViews()
        // The default title is formatted with the item count as text, so three items pass "3" into
        // the resource.
        mBinding.tvTitle.text = title ?: ResUtils.getString(
            R.string.confirm_delete_title, "${mediaInfoList.size}")
        mBinding.tvContent.text = content ?: ResUtils.getString(
            R.string.confirm_delete_desc
        )
        mBinding.tvCancel.text = cancelText ?: ResUtils.getString(R.string.keep_local)
        mBinding.tvConfirm.text = confirmText ?: ResUtils.getString(R.string.confirm)
        mBinding.mRvList.run {
            setHasFixedSize(true)
            // The list scrolls horizontally and is not reversed.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = this@DeleteLocalConfirmDialog.adapter
        }
        // Only each item's path reaches the adapter, one path per input item in the same order.
        this.adapter.submitList(mediaInfoList.map { it.path })
    }

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        window?.let { SystemBarsStyler.styleStatusBarForTheme(it, 6) }
    }
}
