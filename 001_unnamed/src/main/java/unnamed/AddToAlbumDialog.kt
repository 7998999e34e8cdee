/*
 * Shows a dialog where the user picks a target album for the given ids or creates a new one. Three
 * list views (own albums, albums shared to the user, albums the user shares) are paged in a
 * ViewPager2 that is kept in sync with a tab layout. A new-album tap opens a name-input dialog,
 * and the confirmed name goes to the activity-scoped view model as a create event. Once attached,
 * the dialog collects the view model's selected-album and created-album flows, passes each result
 * to albumListener, then closes itself.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.angcyo.tablayout.DslTabLayout
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AddToAlbumResult
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.bean.CreateAlbumResult
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.databinding.LayoutAlbumListDialogBinding
import com.welririx.trimphotolib.databinding.LayoutCommonEdittextDialogBinding
import com.welririx.trimphotolib.module.album.views.BaseAlbumSelectList
import com.welririx.trimphotolib.module.album.views.MineAlbum
import com.welririx.trimphotolib.module.album.views.ShareMineAlbum
import com.welririx.trimphotolib.module.album.views.ShareToMeAlbum
import kotlinx.coroutines.flow.FlowCollector

class AddToAlbumDialog(private val mContext: Context, private val ids: Ids) :
    BaseAdaptPadDialog<LayoutAlbumListDialogBinding>(mContext), View.OnClickListener {
    /**
     * Null until onInitViews fetches it from the hosting activity's ViewModelProvider, so the
     * snapshot flows are shared with that activity.
     */
    var viewModel: AlbumViewModel? = null
    var albumListener: AlbumSelectListener? = null

    /**
     * Filled by onInitViews in the order: own albums, shared to me, my shares.
     */
    val albums = mutableListOf<BaseAlbumSelectList>()

    override fun onBindListeners() {
        mBinding.tvBack.click(DismissOrFilterFunction(this))
    }

    override fun getDimAmount(): Float {
        return 0.7f
    }

    override fun onInitViews() {
        super.onInitViews()
        // Requires the dialog to be built with an AppCompatActivity context; any other Context
        // fails this cast.
        val activity = mContext as AppCompatActivity
        viewModel = ViewModelProvider(activity)[ShareViewModel::class.java]

        // 添加到相册对话框
        val mineAlbum = MineAlbum(mContext, ids)
        mineAlbum.lifecycleOwner = this
        // Without stored preferences, own albums sort by "date_time" in "desc" order; both shared
        // lists default to "share_mod_time" desc.
        mineAlbum.setSortBy(PreferenceStore.getInstance().getString("album_sort_type", "date_time"))
        mineAlbum.setSortType(PreferenceStore.getInstance().getString("album_sort_mode", "desc"))
        albums.add(mineAlbum)
        // 与我共享对话框
        val shareToMeAlbum = ShareToMeAlbum(mContext, ids)
        shareToMeAlbum.lifecycleOwner = this
        shareToMeAlbum.setSortBy(PreferenceStore.getInstance().getString("share_tome_sort_type", "share_mod_time"))
        shareToMeAlbum.setSortType(PreferenceStore.getInstance().getString("share_tome_sort_mode", "desc"))
        albums.add(shareToMeAlbum)
        // 我的共享对话框
        val shareMineAlbum = ShareMineAlbum(mContext, ids)
        shareMineAlbum.lifecycleOwner = this
        shareMineAlbum.setSortBy(PreferenceStore.getInstance().getString("share_mine_sort_type", "share_mod_time"))
        shareMineAlbum.setSortType(PreferenceStore.getInstance().getString("share_mine_sort_mode", "desc"))
        albums.add(shareMineAlbum)

        mBinding.mViewPager.apply {
            isUserInputEnabled = true
            // With three pages, a limit of 2 keeps every page alive whichever one is selected.
            offscreenPageLimit = 2
            adapter = AlbumSelectAdapter(this@AddToAlbumDialog)
            // The tab follows the page, and the page follows the tab.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    mBinding.tabLayout.setCurrentItem(position)
                }
            })
        }
        mBinding.tabLayout.configTabLayoutConfig {
            // Together with the page callback above, this keeps tab and page in step whichever one
            // the user moves.
            onSelectIndexChange = { _, selectIndex, _, _ ->
                mBinding.mViewPager.currentItem = selectIndex
            }
        }
        // isCancelableOnOutside always returns false, so outside taps never cancel this dialog.
        setCanceledOnTouchOutside(isCancelableOnOutside())
        mBinding.tvNewAlbum.setOnClickListener(this)
    }

    private var albumInputDialog: CommonEditTextDialog<LayoutCommonEdittextDialogBinding>? = null
    /**
     * Holds the confirmed name until CreatedAlbumCollector builds its result from it.
     */
    private var albumName: String = ""

    class AlbumViewHolder(
        val view: View
    ) : RecyclerView.ViewHolder(view)

    /**
     * Serves as the input dialog's onConfirm callback; onOk runs only for a non-blank name.
     */
    private inner class NameConfirmListener(
        private val onCancel: () -> Unit,
        private val onOk: (albumName: String) -> Unit
    ) : (String) -> Unit {
        fun onCancel(dialog: CommonEditTextDialog<LayoutCommonEdittextDialogBinding>) {
            onCancel.invoke()
        }

        override fun invoke(
            inputName: String,
        ) {
            // Input such as "   " only shows a toast; onOk is skipped and the input dialog is not
            // dismissed here.
            if (inputName.isBlank()) {
                ToastUtil.show(mContext.resources.getString(R.string.emptyAlbumName))
                return
            }
            onOk.invoke(inputName)
        }
    }

    /**
     * A null emission is forwarded as (null, null) and both dialogs stay open; a non-null one
     * closes the input dialog, notifies the listener and dismisses this dialog.
     */
    inner class SelectedAlbumCollector : FlowCollector<AddToAlbumResult?> {
        override suspend fun emit(value: AddToAlbumResult?) {
            val it = value
            if (it == null) {
                albumListener?.onAlbumSelected(null, null)
            } else {
                albumInputDialog?.dismiss()
                // When the result carries no album, a default one is built from the result's id
                // (via toLong) and name.
                val album = it.album
                    ?: AlbumResult.Album.generateDefault(
                        it.albumId.toLong(),
                        it.albumName,
                        0,
                        0
                    )
                albumListener?.onAlbumSelected(
                    it,
                    album
                )
                dismiss()
            }
        }

    }
    /**
     * Expects a non-null result; it pairs the new id with the remembered albumName and the number
     * of ids being added.
     */
    inner class CreatedAlbumCollector : FlowCollector<CreateAlbumResult?> {

        override suspend fun emit(value: CreateAlbumResult?) {
            val it = value
            albumInputDialog?.dismiss()
            albumListener?.onAlbumSelected(
                AddToAlbumResult(
                    "${it!!.albumId}",
                    albumName,
                    0,
                    ids.ids.size,
                    null
                ),
                AlbumResult.Album.generateDefault(
                    it.albumId,
                    albumName,
                    1,
                    0)
            )
            dismiss()

        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each flow gets its own launch because collect suspends until its flow ends, so a second
        // collect in the same block would not start. flowWithLifecycle limits collection to when
        // the lifecycle is at least STARTED.
        flowLaunch {
            viewModel?.snapshot?.run {
                selectedAlbum?.flowWithLifecycle(lifecycle)?.collect(SelectedAlbumCollector())
            }
        }
        flowLaunch {
            viewModel?.snapshot?.run {
                createdAlbum?.flowWithLifecycle(lifecycle)?.collect(CreatedAlbumCollector())
            }
        }
    }

    override fun onClick(v: View?) {
        // Only the new-album view is handled; clicks on other views are ignored.
        when (v) {
            mBinding.tvNewAlbum -> {
                val label: String = mContext.resources.getString(R.string.addToNewAlbum)
                val hint: String? = mContext.resources.getString(R.string.emptyAlbumName)
                // Each tap builds a fresh input dialog and replaces the earlier reference.
                albumInputDialog =
                    CommonEditTextDialog<LayoutCommonEdittextDialogBinding>(
                        mContext, label, hint, null, "", 280
                    ).apply {
                        onConfirm = NameConfirmListener({/*当取消时*/ },
                            {/*当确定时*/
                                albumName = it
                                // Sends the label, the typed name and the ids being added; the
                                // outcome arrives through CreatedAlbumCollector.
                                viewModel?.sendEvent(ShareViewModel.CreatePreEvent(label, it, ids.ids))
                            })
                    }
                albumInputDialog?.show()
            }
        }
    }

    override fun getBackgroundResId(): Int {
        return if (isTablet)
            R.drawable.bg_common_dialog_surface_dim_pad
        else R.drawable.bg_common_dialog_surface_dim
    }

    override fun getLayoutHeight(): Int {
        return maxHeight
    }

    /**
     * Example: a 1080×2340 px screen at density 2.75 gives 1080 / 2.75 + 0.5 = 393 dp, under 600,
     * so an LTR layout returns MATCH_PARENT. An 800 dp side or an RTL layout keeps the superclass
     * width. A null context counts as 0 dp.
     */
    override fun getLayoutWidth(): Int {
        val dialogContext: Context? = context
        // smallest screen side in dp
        val smallestWidthDp = if (dialogContext == null) {
            0
        } else {
            val screenSize = ScreenUtils.getScreenSize(dialogContext)
            val smallestWidthPx = minOf(screenSize[0], screenSize[1])
            (smallestWidthPx / dialogContext.resources.displayMetrics.density + 0.5f).toInt()
        }
        val isPhoneLayout = smallestWidthDp < 600 && !LayoutDirectionUtils.isRtl(context)
        return super.getLayoutWidth().run {
            if (isPhoneLayout) MATCH_PARENT else this
        }
    }

    override fun getRootView(): View {
        return mBinding.root
    }

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        window?.run {
            SystemBarsStyler.styleStatusBarForTheme(
                this,
                6
            )
        }
        val dialogContext: Context? = context
        // smallest screen side in dp
        val smallestWidthDp = if (dialogContext == null) {
            0
        } else {
            val screenSize = ScreenUtils.getScreenSize(dialogContext)
            val smallestWidthPx = minOf(screenSize[0], screenSize[1])
            (smallestWidthPx / dialogContext.resources.displayMetrics.density + 0.5f).toInt()
        }
        // Same test as getLayoutWidth, so the back button shows only when the dialog spans the
        // full width.
        val showBack = smallestWidthDp < 600 && !LayoutDirectionUtils.isRtl(context)
        mBinding.tvBack.visibility = if (showBack) View.VISIBLE else View.GONE
        mBinding.root.run {
            // Leaves an 88 dp horizontal inset on both sides while the back button shows;
            // otherwise the padding is cleared.
            if (mBinding.tvBack.isVisible) {
                setPadding(88f.dp, 0, 88f.dp, 0)
            } else {
                setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * Fixed to false; onInitViews reads it for setCanceledOnTouchOutside.
     */
    fun isCancelableOnOutside(): Boolean {
        return false
    }
}
