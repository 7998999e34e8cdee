/*
 * Builds the details panel shown beside a previewed photo: file info, an optional row of action
 * buttons, and optional lists of the people and albums linked to the photo. The constructor
 * inflates only the outer layout. lazyInitView inflates the info and top-bar stubs on its first
 * run, routes their clicks to this view, and hides actions by previewType and ownership. It then
 * replays whatever fillData, fillRoles and fillAlbums stored earlier, because those calls can
 * arrive before any stub exists and then only record their data. onClick turns each tap into a
 * PreviewActionListener call or an activity start, and updateNavGroupLayout picks between
 * equal-width and centred action buttons whenever data or configuration changes.
 */
package com.welririx.trimphotolib.module.preview.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.welririx.libstyle.R.color
import com.welririx.skin.executor.SkinElement
import com.welririx.skin.standard.WindowManager
import com.welririx.trimphotolib.R.layout
import com.welririx.trimphotolib.R.string
import com.welririx.trimphotolib.bean.AiSearchParam
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.bean.PersonInPhotoResult
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.RenameRequest
import com.welririx.trimphotolib.databinding.LayoutMediaInfoDetailBinding
import com.welririx.trimphotolib.databinding.LayoutPreviewAddRoleListBinding
import com.welririx.trimphotolib.databinding.LayoutPreviewDetailTopBarBinding
import com.welririx.trimphotolib.databinding.LayoutPreviewExistAlbumListBinding
import com.welririx.trimphotolib.databinding.LayoutPreviewMediaInfoBinding
import com.welririx.trimphotolib.module.dirview.PhotoDirViewActivity
import com.welririx.trimphotolib.module.explore.activity.SearchCollectionActivity
import com.welririx.trimphotolib.module.main.PhotoActivity
import com.welririx.trimphotolib.module.main.views.NavGroup
import java.io.File
import unnamed.AlbumClickListener
import unnamed.DateTimeUtils
import unnamed.EditFaceClickListener
import unnamed.PreviewInfoClickListener
import unnamed.PreviewInfoFocusListener
import unnamed.PreviewPage
import unnamed.PreviewType
import unnamed.PhotoHttpUtil
import unnamed.PreviewFragmentViewModel
import unnamed.ToastUtil
import kotlinx.coroutines.launch
import unnamed.StringResources
import unnamed.TrimLogger
import unnamed.UserSession
import unnamed.isOwenerId
import unnamed.MediaInfoTextWatcher
import unnamed.onClick
import unnamed.showTips

/**
 * A preview page that serves as its own click listener for every action button and info row,
 * forwards selection and lifecycle events to the inner media info view, and sends user actions to
 * callBack, which is the PreviewDragImageLayout passed in, typed as a PreviewActionListener.
 */
@SuppressLint("ClickableViewAccessibility")
class PreviewMediaInfoView(
    context: Context,
    var previewType: PreviewType?,
    callBack: PreviewDragImageLayout
) : ConstraintLayout(context, null), PreviewPage, LifecycleEventObserver,
    View.OnClickListener {
    /**
     * These helpers take the view as an explicit argument, so callers that hold only a reference
     * to the panel can drive it.
     */
    companion object {

        private const val TAG = "PreviewMediaInfoView"

        /**
         * When editing is true, descWatcher is attached so typed text is observed. When false, the
         * field loses focus, the soft keyboard is hidden for its window token and the watcher is
         * detached. If the info stub has not been inflated yet, neither branch does anything.
         */
        @JvmStatic
        fun setDescEditing(view: PreviewMediaInfoView, editing: Boolean) {
            if (editing) {
                view.mMediaDetailInfoBinding?.mMediaInfoView?.mBinding?.etEditDesc?.let {
                    it.addTextChangedListener(view.descWatcher)
                }
            } else {
                view.mMediaDetailInfoBinding?.mMediaInfoView?.mBinding?.etEditDesc?.let {
                    it.clearFocus()
                    val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(it.windowToken, 0)
                    it.removeTextChangedListener(view.descWatcher)
                }
            }
        }

        /**
         * Must run before the panel can show anything; show = true also marks the inner info view
         * as selected once it is filled.
         */
        fun lazyInitView(view: PreviewMediaInfoView, show: Boolean) {
            Log.d(TAG, "lazyInitView : ${view.photoItem?.photoDetail?.longitude}")
            // A ViewStub can be inflated only once, so the binding is created on the first call
            // and reused on every later call.
            if (view.mMediaDetailInfoBinding == null) {
                view.mMediaDetailInfoBinding = LayoutMediaInfoDetailBinding.bind(
                    view.mBinding.vsMediaInfo.inflate()
                )
            }
            // Listeners are set again on each call, which is harmless because each setter replaces
            // the previous listener rather than adding another.
            view.mMediaDetailInfoBinding?.mMediaInfoView?.mBinding?.etEditDesc?.onFocusChangeListener =
                view.descFocusListener
            view.mMediaDetailInfoBinding?.mMediaInfoView?.mBinding?.tvDescEdit?.setOnClickListener(
                view
            )
            view.mMediaDetailInfoBinding?.mMediaInfoView?.mBinding?.layoutTime?.setOnClickListener(
                view
            )
            view.mMediaDetailInfoBinding?.mMediaInfoView?.mBinding?.layoutTag?.setOnClickListener(
                view
            )
            view.mMediaDetailInfoBinding?.mMediaInfoView?.mBinding?.tvMediaPath?.setOnClickListener(
                view
            )
            view.mMediaDetailInfoBinding?.mMediaInfoView?.mBinding?.layoutMedia?.setOnClickListener(
                view
            )
            // Recycle-bin and similar-merge previews never get the action bar, so for them the
            // top-bar binding stays null and every top-bar rule below and in fillData does
            // nothing.
            if (view.previewType != PreviewType.RECYCLENBIN && view.previewType != PreviewType.SIMILAR_MERGE) {
                if (view.mMediaDetailTopBarBinding == null) {
                    view.mMediaDetailTopBarBinding = LayoutPreviewDetailTopBarBinding.bind(
                        view.mBinding.vsMediaOperateBar.inflate()
                    )
                }
                // Every child of the nav group gets this view as its click handler and a themed
                // text colour. A skin registration failure is logged and the loop carries on with
                // the next child.
                view.mMediaDetailTopBarBinding?.navGroupLayout?.let { navGroupLayout ->
                    (0 until navGroupLayout.childCount).map { navGroupLayout.getChildAt(it) }.forEach {
                        it.onClick(view)
                        try {
                            WindowManager.getInstance().getWindowProxy(view.context)
                                .addEnabledThemeSkinView(it, SkinElement("navColor", color.fn_text_default))
                        } catch (e: Throwable) {
                            TrimLogger.instance.e(TAG, e.message.toString())
                        }
                    }
                }
                // A null owner id becomes the string "null" through toString before isOwenerId
                // checks it.
                if (!view.photoItem?.photoDetail?.ownerId.toString().isOwenerId()) {
                    view.mMediaDetailTopBarBinding?.ngSearchSimilarity?.visibility = View.GONE
                }
                // The jump-to-timeline action is dropped inside the PIC preview type, and also
                // whenever the photo owner fails isOwenerId.
                if (view.previewType == PreviewType.PIC
                    || !view.photoItem?.photoDetail?.ownerId.toString().isOwenerId()
                ) {
                    view.mMediaDetailTopBarBinding?.ngJumpToPic?.visibility = View.GONE
                }
                // Set-cover and remove-from-album make sense only for the three album preview
                // types.
                if (view.previewType != PreviewType.ALBUM
                    && view.previewType != PreviewType.BABY_ALBUM
                    && view.previewType != PreviewType.DATE_ALBUM
                ) {
                    view.mMediaDetailTopBarBinding?.ngRemoveAlbum?.visibility = View.GONE
                    view.mMediaDetailTopBarBinding?.ngSetCover?.visibility = View.GONE
                }
                // canRotate() returning null (no photoItem) is not equal to false, so rotation
                // stays visible in that case.
                if (view.photoItem?.canRotate() == false) {
                    view.mMediaDetailTopBarBinding?.ngRotation?.visibility = View.GONE
                }
                // The person actions are only ever switched on here; for other types they keep
                // whatever visibility the layout gives them.
                if (view.previewType == PreviewType.PERSON) {
                    view.mMediaDetailTopBarBinding?.ngRemoveFromPerson?.visibility = View.VISIBLE
                    view.mMediaDetailTopBarBinding?.ngRemoveAndAdd?.visibility = View.VISIBLE
                    view.mMediaDetailTopBarBinding?.ngSetPersonCover?.visibility = View.VISIBLE
                }
                if (view.previewType == PreviewType.ALBUM
                    || view.previewType == PreviewType.BABY_ALBUM
                    || view.previewType == PreviewType.DATE_ALBUM
                ) {
                    if (!view.photoItem?.albumOwnerId.isOwenerId()) {
                        view.mMediaDetailTopBarBinding?.ngSetCover?.visibility = View.GONE
                    }
                }
                // The divider between the info and the action bar appears only when an action bar
                // exists; fillData may hide it again.
                view.mBinding.divider.visibility = View.VISIBLE
            }
            // Replays the stored photo, people and albums now that the bindings exist; earlier
            // fill calls had no views to draw into.
            view.fillData(view.photoItem)
            view.fillRoles(view.persons)
            view.fillAlbums(view.albums)
            view.mBinding.mLoading.visibility = View.GONE
            if (show) {
                view.mMediaDetailInfoBinding?.mMediaInfoView?.onSelected()
            }
        }
    }

    /**
     * Receives every user action from onClick and from the inner listeners that hold this view.
     */
    var callBack: PreviewActionListener = callBack

    var mBinding: LayoutPreviewMediaInfoBinding

    /**
     * Null until lazyInitView inflates the info stub; every access goes through ?. so calls made
     * earlier are no-ops.
     */
    var mMediaDetailInfoBinding: LayoutMediaInfoDetailBinding? = null
    /**
     * The three stub bindings below stay null until their stubs are inflated, and they are never
     * inflated for recycle-bin or similar-merge previews.
     */
    private var mMediaDetailTopBarBinding: LayoutPreviewDetailTopBarBinding? = null
    private var mRoleListBinding: LayoutPreviewAddRoleListBinding? = null
    private var mAlbumListBinding: LayoutPreviewExistAlbumListBinding? = null

    /**
     * Any callbacks posted here are dropped in onUnSelected, so work queued for this page never
     * runs after it leaves selection.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The same watcher instance has to be passed to removeTextChangedListener for the removal to
     * match, so it is created once per view.
     */
    private val descWatcher = MediaInfoTextWatcher(this)
    private val descFocusListener = PreviewInfoFocusListener(this)

    /**
     * Kept only when fillRoles gets a non-empty list, so lazyInitView can replay it after
     * inflation.
     */
    var persons: List<PersonInPhotoResult.PersonInPhoto>? = null
    /**
     * Kept only when fillAlbums gets a non-empty list, for the same replay in lazyInitView.
     */
    private var albums: List<AlbumResult.Album>? = null

    /**
     * Set by every fillData call, including with null; the click handlers and onRenamed read the
     * photo from here.
     */
    var photoItem: PhotoItem? = null


    /**
     * Being clickable makes the panel consume touches, so they do not fall through to views
     * underneath it.
     */
    init {
        this.isClickable = true
        WindowManager.getInstance().getWindowProxy(context)
            .addEnabledThemeSkinView(this, SkinElement("background", color.fn_bg_surface))
        mBinding = LayoutPreviewMediaInfoBinding.bind(
            LayoutInflater.from(context).inflate(layout.layout_preview_media_info, this, true)
        )
    }

    /**
     * Ends description editing. It removes focus, detaches the watcher and hides the keyboard, and
     * does nothing if the info stub is not inflated yet.
     */
    fun releaseDescFocus() {
        mMediaDetailInfoBinding?.mMediaInfoView?.mBinding?.etEditDesc?.let {
            it.clearFocus()
            it.removeTextChangedListener(descWatcher)
            it.clearFocus()
            val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * The user named the shown file [newName] (without its suffix): the server renames it, and on
     * success the panel shows the new name.
     */
    fun onRenamed(newName: String) {
        // Bails out silently when no photo is shown, or when the callback is not a
        // PreviewDragImageLayout with a PreviewFragmentViewModel.
        val item = photoItem ?: return
        val viewModel = (callBack as? PreviewDragImageLayout)?.mFragmentViewModel as PreviewFragmentViewModel? ?: return
        // The suffix is added back; for example, newName "beach" on a jpg item gives "beach.jpg".
        val fileName = String.format("%s.%s", newName, item.getSuffixName())
        val request = RenameRequest(null, item.photoDetail?.id, fileName, item.parentPath)
        viewModel.viewModelScope.launch {
            // A null result from requestNetwork ends the coroutine, so the stored file name and
            // the panel change only after the server accepts the rename.
            PhotoHttpUtil.requestNetwork { viewModel.api.renameFile(request) } ?: return@launch
            // Updating the held detail before fillData makes the redraw show the new name.
            item.photoDetail?.fileName = fileName
            fillData(item)
            ToastUtil.showToast(this, StringResources.getString(string.dir_view_rename_success))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * Does nothing until lazyInitView has inflated the info view.
     */
    override fun onSelected() {
        mMediaDetailInfoBinding?.mMediaInfoView?.onSelected()
    }

    override fun onUnSelected() {
        mMediaDetailInfoBinding?.mMediaInfoView?.onUnSelected()
        // Passing null clears every pending callback and message on the handler, whatever posted
        // it.
        mainHandler.removeCallbacksAndMessages(null)
        TrimLogger.instance.i(TAG, "onUnSelected: ${photoItem?.photoDetail?.id}")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Leaving the window must not leave the keyboard open or the watcher attached to the
        // description field.
        releaseDescFocus()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        releaseDescFocus()
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Stores and draws the photo, then re-applies the ownership rules for album previews. Each
     * rule here only sets views to GONE and none sets one back to visible, so an item hidden by an
     * earlier call stays hidden.
     */
    fun fillData(photoItem: PhotoItem?) {
        this.photoItem = photoItem
        Log.d(TAG, "fillData : id = ${photoItem?.photoDetail?.id} ${photoItem?.photoDetail?.longitude}")
        photoItem?.photoDetail?.let { photoDetail ->
            mMediaDetailInfoBinding?.mMediaInfoView?.bindPhotoDetail(photoDetail, previewType)
        }
        // A photo that cannot be previewed cannot become a cover, whatever the preview type.
        if (photoItem?.isCanPreView() == false) {
            mMediaDetailTopBarBinding?.ngSetCover?.visibility = View.GONE
        }
        if (previewType == PreviewType.ALBUM
            || previewType == PreviewType.BABY_ALBUM
            || previewType == PreviewType.DATE_ALBUM
        ) {
            if (!photoItem?.photoDetail?.ownerId.toString().isOwenerId()) {
                mMediaDetailTopBarBinding?.ngAddToAlbum?.visibility = View.GONE
            }
            if (!photoItem?.photoDetail?.ownerId.toString().isOwenerId()) {
                mMediaDetailTopBarBinding?.ngRotation?.visibility = View.GONE
            }
            // An empty album owner id leaves set-cover alone. Otherwise set-cover is hidden unless
            // the album owner matches the current user id (ignoring case) and the photo owner
            // passes isOwenerId.
            photoItem?.albumOwnerId?.let { albumOwnerId ->
                if (albumOwnerId.isNotEmpty()) {
                    val currentId = photoItem?.photoDetail?.ownerId.toString()
                    if (!albumOwnerId.equals(UserSession.userInfo?.id, true) || !currentId.isOwenerId()) {
                        mMediaDetailTopBarBinding?.ngSetCover?.visibility = View.GONE
                    }
                }
            }
            // Remove-from-album survives if any one of three holds: the grant is "add" in any case
            // (for example "ADD"), the photo owner passes isOwenerId, or the album owner is the
            // current user.
            val isHasPermission = photoItem?.photoDetail?.grantPermission.equals("add", ignoreCase = true)
            if (!isHasPermission
                && !photoItem?.photoDetail?.ownerId.toString().isOwenerId()
                && !photoItem?.albumOwnerId.equals(UserSession.userInfo?.id, true)
            ) {
                mMediaDetailTopBarBinding?.ngRemoveAlbum?.visibility = View.GONE
            }
            // For photos whose owner fails isOwenerId, the info rows that reveal or edit the file
            // are hidden one by one.
            if (!photoItem?.photoDetail?.ownerId.toString().isOwenerId()) {
                mMediaDetailInfoBinding?.mMediaInfoView?.mBinding?.tvMediaPath?.visibility = View.GONE
            }
            if (!photoItem?.photoDetail?.ownerId.toString().isOwenerId()) {
                mMediaDetailInfoBinding?.mMediaInfoView?.mBinding?.layoutDec?.visibility = View.GONE
            }
            if (!photoItem?.photoDetail?.ownerId.toString().isOwenerId()) {
                mMediaDetailInfoBinding?.mMediaInfoView?.mBinding?.layoutTag?.visibility = View.GONE
            }
            if (!photoItem?.photoDetail?.ownerId.toString().isOwenerId()) {
                mMediaDetailInfoBinding?.mMediaInfoView?.mBinding?.layoutTag?.visibility = View.GONE
            }
            if (!photoItem?.photoDetail?.ownerId.toString().isOwenerId()) {
                mMediaDetailInfoBinding?.mMediaInfoView?.mBinding?.tvTimeEdit?.visibility = View.GONE
            }
            // Removing the media row's click listener means onMediaClick can no longer be
            // triggered for a photo the user does not own.
            if (!photoItem?.photoDetail?.ownerId.toString().isOwenerId()) {
                mMediaDetailTopBarBinding?.ngMove?.visibility = View.GONE
                mMediaDetailTopBarBinding?.ngCopy?.visibility = View.GONE
                mMediaDetailInfoBinding?.mMediaInfoView?.mBinding?.tvEditFileName?.visibility = View.GONE
                mMediaDetailInfoBinding?.mMediaInfoView?.mBinding?.layoutMedia?.setOnClickListener(null)
            }
            // Any child that is not GONE counts here, so an INVISIBLE button still keeps the bar.
            // When the top bar is null the result is false and only the divider is hidden.
            val hasVisibleNav = mMediaDetailTopBarBinding?.navGroupLayout?.let { navGroupLayout ->
                (0 until navGroupLayout.childCount).map { navGroupLayout.getChildAt(it) }.any {
                    it.visibility != View.GONE
                }
            } ?: false
            if (!hasVisibleNav) {
                mMediaDetailTopBarBinding?.navGroupLayout?.visibility = View.GONE
                mBinding.divider.visibility = View.GONE
            }
        }
        // Runs for every preview type, so the button arrangement follows each new photo's
        // visibility rules.
        updateNavGroupLayout()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Forwards lifecycle events only; the panel has no lifecycle handling of its own.
        mMediaDetailInfoBinding?.mMediaInfoView?.onStateChanged(source, event)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // requestLayout marks the bar as needing layout, so the update normally waits for the
        // one-shot listener below, when the new width is known.
        mMediaDetailTopBarBinding?.mHorizontalBar?.let { bar ->
            bar.requestLayout()
            if (bar.isLaidOut && !bar.isLayoutRequested) {
                updateNavGroupLayout()
            } else {
                bar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first so it fires for just one layout pass.
                        bar.removeOnLayoutChangeListener(this)
                        updateNavGroupLayout()
                    }
                })
            }
        }
        // Lets the inner info view restyle its map for the new configuration.
        mMediaDetailInfoBinding?.mMediaInfoView?.updateMapStyle()
    }

    /**
     * Chooses between equal-width columns and centred wrap-content buttons for the action bar,
     * based on the bar's width and what each visible button needs.
     */
    fun updateNavGroupLayout() {
        val groupLayout =
            mMediaDetailTopBarBinding?.navGroupLayout ?: return
        // Only VISIBLE children count here, unlike the not-GONE test in fillData; if none remain,
        // the group is hidden.
        val visibleChildren = (0 until groupLayout.childCount)
            .map { groupLayout.getChildAt(it) }
            .filter { it.visibility == View.VISIBLE }
            .toList()
        if (visibleChildren.isEmpty()) {
            groupLayout.visibility = View.GONE
            return
        }
        groupLayout.visibility = View.VISIBLE

        val containerWidth = mMediaDetailTopBarBinding?.mHorizontalBar?.width ?: return
        // Before the first layout the width is zero, so the call re-runs once the bar has been
        // laid out.
        if (containerWidth == 0) {
            val bar = mMediaDetailTopBarBinding?.mHorizontalBar ?: return
            bar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    bar.removeOnLayoutChangeListener(this)
                    updateNavGroupLayout()
                }
            })
            return
        }

        // A NavGroup reports its own content width; any other child falls back to its minimum
        // width.
        val requiredWidths = visibleChildren.map { child ->
            when (child) {
                is NavGroup -> child.measureContentWidth()
                else -> child.minimumWidth
            }
        }
        // For example, a 1080 px bar with 5 visible buttons gives 216 px columns. If every button
        // needs at most 216 px they share evenly; if one needs 240 px, all of them wrap and are
        // centred.
        val columnWidth = if (requiredWidths.isNotEmpty()) {
            containerWidth / requiredWidths.size
        } else {
            0
        }
        // Items share the width evenly only when every one of them fits into an equal column
        val canShareEvenly = requiredWidths.isNotEmpty() && requiredWidths.all { it <= columnWidth }
        // weightSum equals the number of visible buttons, so each weight-1 child gets one equal
        // share.
        groupLayout.weightSum = if (canShareEvenly) visibleChildren.size.toFloat() else 0f
        val gravity = if (canShareEvenly) Gravity.NO_GRAVITY else Gravity.CENTER_HORIZONTAL
        groupLayout.gravity = gravity
        (0 until groupLayout.childCount).map { groupLayout.getChildAt(it) }.forEach { child ->
            val params = child.layoutParams as LinearLayout.LayoutParams
            params.width = if (canShareEvenly) 0 else LinearLayout.LayoutParams.WRAP_CONTENT
            params.weight = if (canShareEvenly) 1f else 0f
            child.layoutParams = params
            (child as? NavGroup)?.setTextMeasureAsContent(!canShareEvenly)
        }
        requestLayout()
    }

    /**
     * Matches the tapped view by identity against the bound views, and the first match wins. While
     * a binding is null its branches compare against null and cannot match a real view.
     */
    override fun onClick(v: View?) {
        when {
            v == mMediaDetailTopBarBinding?.ngAddToAlbum -> {
                callBack.onAddToAlbum()
            }

            v == mMediaDetailTopBarBinding?.ngPlaySlide -> {
                callBack.onPlaySlide()
            }

            v == mMediaDetailTopBarBinding?.ngRotation -> {
                callBack.onRotate()
            }

            v == mMediaDetailTopBarBinding?.ngSetCover -> {
                callBack.onSetCover()
            }

            v == mMediaDetailTopBarBinding?.ngRemoveAlbum -> {
                callBack.onRemoveAlbum()
            }

            v == mMediaDetailTopBarBinding?.ngMove -> {
                callBack.onMove()
            }

            v == mMediaDetailTopBarBinding?.ngCopy -> {
                callBack.onCopy()
            }

            v == mMediaDetailTopBarBinding?.ngRefreshThumbnail -> {
                callBack.onRefreshThumbnail()
            }

            v == mMediaDetailTopBarBinding?.ngOutShare -> {
                callBack.onShare()
            }

            v == mMediaDetailTopBarBinding?.ngRemoveFromPerson -> {
                callBack.onRemoveFromPerson()
            }

            v == mMediaDetailTopBarBinding?.ngRemoveAndAdd -> {
                callBack.onRemoveAndAdd()
            }

            v == mMediaDetailTopBarBinding?.ngSetPersonCover -> {
                callBack.onSetPersonCover()
            }

            v == mMediaDetailTopBarBinding?.ngJumpToPic -> {
                // Opens the timeline, clearing activities above it, with the photo's date
                // formatted as DATE_FORMAT in "jump_date". Nothing happens if the photo has no
                // detail.
                photoItem?.photoDetail?.let {
                    context.startActivity(
                        Intent(context, PhotoActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            putExtra(
                                "jump_date",
                                DateTimeUtils.formatDate(it.dateTime, DateTimeUtils.DATE_FORMAT)
                            )
                        }
                    )
                }
            }

            v == mMediaDetailTopBarBinding?.ngSearchSimilarity -> {
                // A missing id is sent as 0 and a missing thumbnail URL as an empty string.
                SearchCollectionActivity.start(
                    context,
                    AiSearchParam(similarityId = photoItem?.photoDetail?.id?.toInt()
                        ?: 0, similarityUrl = photoItem?.photoDetail?.additional?.thumbnail?.sUrl
                        ?: "")
                )
            }

            v == mMediaDetailInfoBinding?.mMediaInfoView?.mBinding?.tvDescEdit -> {
                (mMediaDetailInfoBinding?.mMediaInfoView?.mBinding?.etEditDesc)?.run {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    this.requestFocus()
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(this, 0)
                }
            }

            v == mMediaDetailInfoBinding?.mMediaInfoView?.mBinding?.layoutTime -> {
                // Editing is allowed when the owner id equals the current user id (ignoring case)
                // or is exactly "0". A null owner becomes "null" and is refused with a permission
                // tip.
                if (photoItem?.photoDetail?.ownerId.toString()
                        .equals(UserSession.userInfo?.id, true)
                    || photoItem?.photoDetail?.ownerId.toString() == "0"
                ) {
                    callBack.onEditTime()
                } else {
                    showTips(StringResources.getString(string.permission_denied))
                }
            }

            v == mMediaDetailInfoBinding?.mMediaInfoView?.mBinding?.layoutTag -> {
                // Same owner test as the time row, here guarding tag editing.
                if (photoItem?.photoDetail?.ownerId.toString()
                        .equals(UserSession.userInfo?.id, true)
                    || photoItem?.photoDetail?.ownerId.toString() == "0"
                ) {
                    callBack.onEditTag()
                } else {
                    showTips(StringResources.getString(string.permission_denied))
                }
            }

            v == mMediaDetailInfoBinding?.mMediaInfoView?.mBinding?.tvMediaPath -> {
                // Opens the folder holding the file; "/a/b/c.jpg" gives "/a/b". For a missing path
                // File("").parent is null, so the extra is null.
                context.startActivity(Intent(context, PhotoDirViewActivity::class.java).apply {
                    putExtra(
                        "folder_path",
                        File(photoItem?.photoDetail?.filePath ?: "").parent
                    )
                })
            }

            v == mMediaDetailInfoBinding?.mMediaInfoView?.mBinding?.layoutMedia -> {
                // Reached only while the media row still has this listener; fillData removes it
                // for photos not owned in album previews.
                callBack.onMediaClick()
            }
        }
    }

    /**
     * Elvis binds tighter than ||, so each missing binding simply counts as not touching; the
     * result is true if either the action bar or the face list reports a touch.
     */
    fun isAnyListTouching(): Boolean =
        mMediaDetailTopBarBinding?.mHorizontalBar?.mIsOnTouch ?: false
                || mRoleListBinding?.mRoleLayout?.mBinding?.mFaceList?.mIsOnTouch ?: false

    /**
     * A null or empty list is ignored, keeping the previous persons and the people shown.
     */
    fun fillRoles(list: List<PersonInPhotoResult.PersonInPhoto>?) {
        if (list != null && list.isNotEmpty()) {
            persons = list
            // The role stub is inflated at most once, and only after lazyInitView has created the
            // info binding; until then the list is just stored.
            if (mRoleListBinding == null
                && previewType != PreviewType.SIMILAR_MERGE
                && previewType != PreviewType.RECYCLENBIN
            ) {
                mMediaDetailInfoBinding?.mMediaInfoView?.mBinding?.mRoleListViewStub?.inflate()
                    ?.let {
                        mRoleListBinding = LayoutPreviewAddRoleListBinding.bind(it)
                        mRoleListBinding?.mRoleLayout?.mBinding?.tvEditFace?.onClick(
                            EditFaceClickListener(this)
                        )
                    }
            }
            mRoleListBinding?.mRoleLayout?.updateList(list, true)
        }
    }

    /**
     * Same rules as fillRoles, applied to the album list.
     */
    fun fillAlbums(list: List<AlbumResult.Album>?) {
        if (!list.isNullOrEmpty()) {
            albums = list
            if (mAlbumListBinding == null
                && previewType != PreviewType.SIMILAR_MERGE
                && previewType != PreviewType.RECYCLENBIN
            ) {
                mMediaDetailInfoBinding?.mMediaInfoView?.mBinding?.mExistAlbumListStub?.inflate()
                    ?.let {
                        mAlbumListBinding = LayoutPreviewExistAlbumListBinding.bind(it)
                        // The "more" listener is built once, with the list passed at inflation;
                        // later calls change the adapter but not this listener.
                        mAlbumListBinding?.mAlbumLayout?.mBinding?.tvMore?.onClick(
                            PreviewInfoClickListener(this, list)
                        )
                    }
                // The adapter's item click handler is set in the same call that inflates the stub.
                mAlbumListBinding?.mAlbumLayout?.mAdapter?.let { adapter ->
                    adapter.onItemClickListener = AlbumClickListener(this, adapter)
                }
            }
            mAlbumListBinding?.mAlbumLayout?.mAdapter?.setList(albums)
        }
    }

    /**
     * Actions the panel hands to its host; onPersonSelected, onDownload and onViewOriginal have
     * empty default bodies, and every other method must be implemented.
     */
    interface PreviewActionListener {
        fun onPersonSelected(personId: String) {}
        fun onAlbumClick(album: AlbumResult.Album)
        fun onMediaClick()
        fun onAddToAlbum()
        fun onPlaySlide()
        fun onRotate()
        fun onShare()
        fun onSetCover()
        fun onMove()
        fun onCopy()
        fun onRefreshThumbnail()
        fun onEditTime()
        fun onEditTag()
        fun onRemoveAlbum()
        fun onRemoveFromPerson()
        fun onRemoveAndAdd()
        fun onSetPersonCover()
        fun onDescriptionChanged(desc: String)
        fun onDownload() {}
        fun onViewOriginal(selected: Boolean) {}
    }

}
