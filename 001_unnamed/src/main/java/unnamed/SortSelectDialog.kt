/*
 * Sort dialog for the video screen. onLoadData attaches click handlers to the title, the two
 * sort-type options and the sort-order text. onBindEvents reads the current settings and
 * highlights the active sort type in white, greys the other option, and rewrites the order text
 * with an up or down arrow. The settings object is created lazily on first access.
 */
package unnamed

import android.app.Dialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.databinding.SelectSortLayoutBinding
import com.lorviro.nativevideo.entity.SortOrder
import com.lorviro.nativevideo.entity.SortType
import com.lorviro.nativevideo.modules.media.video.VideoActivity

class SortSelectDialog(activity: VideoActivity) : VideoDialog<SelectSortLayoutBinding>(activity) {

    var dialog: Dialog? = null

    init {
        bindActivity(activity)
    }

    /**
     * Built on first use by SelectionSortHelperInitializer and may be null. In that case both
     * comparisons in onBindEvents fail, so "add date" is highlighted and ascending order is shown.
     */
    val selectionSortHelper: MediaDirectorySettings? by lazy(SelectionSortHelperInitializer())

    override fun onInitView() {

    }

    override fun onLoadData() {
        mBinding.selectSortDialogTitle.setOnClickListener(SortDialogClickListener(this,1))
        mBinding.sortTypeTitle.setOnClickListener(ClickHandler(this,2))
        mBinding.sortTypeAddDate.setOnClickListener(RecommendOneClickListener(this,1))
        mBinding.sortOrderText.setOnClickListener(RecommendTwoClickListener(this,1))
    }

    override fun onBindEvents() {
        // The ascending text set here is always replaced by the if/else at the end of this method.
        mBinding.sortOrderText.text = String.format(
            ResourceHelper.getString(R.string.select_sort_order_up),
            ResourceHelper.getString(com.welririx.libstyle.R.string.icon_arrow_up)
        )
        if (selectionSortHelper?.value == SortType.TITLEBAR) {
            mBinding.sortTypeTitle.setTextColor(
                ResourceHelper.getColor(
                    com.lorviro.player.R.color.white
                )
            )
            mBinding.sortTypeAddDate.setTextColor(
                ResourceHelper.getColor(
                    R.color.color_A0AEC0
                )
            )
            //将排序按钮与标题按钮对齐
            val currentParam = mBinding.sortOrderText.getLayoutParams()
            (currentParam as? ConstraintLayout.LayoutParams)?.bottomToBottom = mBinding.sortTypeTitle.getId()
        } else {
            mBinding.sortTypeAddDate.setTextColor(
                ResourceHelper.getColor(
                    com.lorviro.player.R.color.white
                )
            )
            mBinding.sortTypeTitle.setTextColor(
                ResourceHelper.getColor(
                    R.color.color_A0AEC0
                )
            )
            //将排序按钮与添加时间按钮对齐
            val currentParam = mBinding.sortOrderText.getLayoutParams()
            (currentParam as? ConstraintLayout.LayoutParams)?.bottomToBottom = mBinding.sortTypeAddDate.getId()
        }
        if (selectionSortHelper?.currentSequence == SortOrder.DESC) {
            mBinding.sortOrderText.setText(
                String.format(
                    ResourceHelper.getString(R.string.select_sort_order_down),
                    ResourceHelper.getString(com.welririx.libstyle.R.string.icon_arrow_down)
                )
            )
        } else {
            mBinding.sortOrderText.setText(
                String.format(
                    ResourceHelper.getString(R.string.select_sort_order_up),
                    ResourceHelper.getString(com.welririx.libstyle.R.string.icon_arrow_up)
                )
            )
        }

    }
}
