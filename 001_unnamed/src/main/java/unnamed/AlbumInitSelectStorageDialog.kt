/*
 * Shows the storage pools in a two-column grid and reports the picked pool to a
 * `PoolSelectedCallback`. `onInitViews` builds the `PoolAdapter` around `poolInfo` and submits
 * `pools`. The item click listener is attached in `onBindListeners` only if that adapter already
 * exists. The dialog height grows with the number of rows and is capped at `maxHeight`. The width
 * fills the screen only on smaller, left-to-right screens.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.GridLayoutManager
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PoolsResult
import com.welririx.trimphotolib.databinding.LayoutAlbumInitSelectStorageDialogBinding
import com.welririx.trimphotolib.module.init.AlbumInitActivity

class AlbumInitSelectStorageDialog(
    private val context: Context,
    @StyleRes themeResId: Int
) : BaseAdaptPadDialog<LayoutAlbumInitSelectStorageDialogBinding>(context, themeResId) {

    var poolInfo: PoolsResult.PoolInfo? = null
    var pools = arrayListOf<PoolsResult.PoolInfo>()

    var adapter: PoolAdapter?= null
    var listener: AlbumInitActivity.PoolSelectedCallback? = null

    override fun getDimAmount(): Float {
        return 0.7f
    }

    override fun onBindListeners() {
        adapter?.setOnItemClickListener(PoolItemClickListener(this))
        mBinding.tvClose.setOnClickListener {
            cancel()
        }

        mBinding.tvConfirm.setOnClickListener {
            // If nothing is selected, the tap does nothing and the dialog stays open.
            val target = adapter?.selectedPool ?: return@setOnClickListener
            // Picking the page's current pool again closes without notifying listener.
            if (target == listener?.activity?.selectedPool) {
                dismiss()
            }else {
                // The dialog is dismissed before the callback runs, so the listener acts with the
                // dialog already closing.
                dismiss()
                listener?.onStorageSelect(target)
            }
        }
    }

    override fun onInitViews() {
        super.onInitViews()
        // `poolInfo` is read here, so it must be set before the views are initialised to take
        // effect.
        adapter = PoolAdapter(poolInfo)
        mBinding.mRvPools.run {
            layoutManager = GridLayoutManager(context, 2)
            addItemDecoration(
                SpaceItemDecoration(
                    this@AlbumInitSelectStorageDialog.context.dp2px(8f), this@AlbumInitSelectStorageDialog.context.dp2px(8f)
                )
            )
            adapter = this@AlbumInitSelectStorageDialog.adapter
        }
        adapter?.submitList(pools)
    }

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        window?.let { SystemBarsStyler.styleStatusBarForTheme(it, 6) }
    }

    override fun getLayoutHeight(): Int {
        val top = context.dp2px(166f)
        val itemHeight = context.dp2px(75f)
        // Rows are the pool count divided by two, rounded up. For example, 5 pools give 3 rows, so
        // the height is 166dp + 3 × (75dp + 8dp) = 415dp, converted to px.
        var result = top + (if (pools.size % 2 == 0) pools.size / 2 else pools.size / 2 + 1) * (itemHeight + context.dp2px(8f))
        if (result > maxHeight) {
            result = maxHeight
        }
        return result
    }

    override fun getLayoutWidth(): Int {
        // smallest screen width in dp
        val smallestWidthDp = getContext().let { context ->
            val screenSize = ScreenUtil.getScreenSize(context)
            // The loop takes the minimum of the first two entries of the screen size, which gives
            // the shorter screen side in px.
            var smallestSize = screenSize[0]
            for (index in 0 until 2) {
                smallestSize = Math.min(smallestSize, screenSize[index])
            }
            (smallestSize / context.resources.displayMetrics.density + 0.5f).toInt()
        }
        // Below 600dp on the short side with a left-to-right layout, the width is `MATCH_PARENT`.
        // Otherwise the base class width is kept.
        val isLandscape = smallestWidthDp < 600 && !LayoutDirectionUtils.isRtl(getContext())
        val result = super.getLayoutWidth()
        return if (isLandscape) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            result
        }
    }

    override fun getBackgroundResId() = R.drawable.bg_pool_dialog

    override fun getRootView(): View {
        return mBinding.root
    }
}
