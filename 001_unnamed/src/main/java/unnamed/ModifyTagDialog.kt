/*
 * Shows a dialog for editing the tags of one or more selected photos and submits only the
 * difference. On init it fills originalTags and selectedTags from the single photo's tags, or from
 * the tags that several photos share. It then asks the activity-scoped ExploreViewModel for the
 * tag list. onBindListeners attaches four collectors to that view model's flows: they redraw the
 * current and available tag sections, show search matches under the input, add a newly created
 * tag, and report the submit outcome. Typing is debounced into searches, and picking a match,
 * checking a listed tag or creating a tag appends to selectedTags, while tapping a current tag
 * removes it. Confirming sends add and delete id lists for every selected photo, and the
 * pictureDetails collector then shows the outcome and closes the dialog.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider
import com.welririx.libtrimkit.views.PressedTextView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AddPicTagsRequest
import com.welririx.trimphotolib.bean.AddTagResult
import com.welririx.trimphotolib.bean.DelPicTagsRequest
import com.welririx.trimphotolib.bean.PhotoDetail.PhotoInfo
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.databinding.DialogModifyTagsBinding
import com.welririx.trimphotolib.views.CommonPicTag
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * 修改标签弹窗
 */
class ModifyTagDialog(
    mcontext: ComponentActivity,
    mSelectPhotoItems: List<PhotoItem>
) : BaseAdaptPadDialog<DialogModifyTagsBinding>(mcontext), View.OnClickListener {

    /**
     * 确定回调
     */
    var onConfirm: (() -> Unit)? = null

    /**
     * 标签VM
     */
    var tagViewModel: ExploreViewModel? = null

    /**
     * 新增标签view
     */
    private var newTagView: PressedTextView? = null

    /**
     * activity
     */
    private val activity = mcontext

    /**
     * 选中的图片
     */
    val photoItems = mSelectPhotoItems

    /**
     * 首次进入的已选标签
     */
    val originalTags = ArrayList<PhotoInfo.Additional.Tag>()

    /**
     * 当前已选标签
     */
    val selectedTags = ArrayList<PhotoInfo.Additional.Tag>()

    /**
     * 当前标签
     */
    private val newTags = ArrayList<PhotoInfo.Additional.Tag>()

    /**
     * 当前新增标签名称
     */
    private var newTagName = ""

    /**
     * 延时处理
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 输入标签
     */
    private var inputText = ""


    /**
     * 输入标签监听
     */
    private val tagInputWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // Keeps inputText in step with the field and shows the new-tag option for it. It also
        // debounces the search: each change drops any pending post and schedules a new one 500 ms
        // later. Typing "c", "ca", "cat" quickly therefore sends one search, read from the field
        // when the delay ends.
        override fun afterTextChanged(editable: Editable?) {
            if (editable.toString().isNotEmpty()) {
                inputText = editable.toString()

                newTagView?.let {
                    // The view has no fixed parent and several paths call
                    // frgInput.removeAllViews(), so it is re-added only when it is not already a
                    // child; a view cannot be added to a second parent.
                    if (mBinding.frgInput.indexOfChild(it) == -1) {
                        mBinding.frgInput.addView(it)
                    }
                    it.text = StringResources.formatString(R.string.explore_new_tag, inputText)
                }

                // removeCallbacksAndMessages(null) clears everything queued on this handler, and
                // the pending search is the only thing ever posted to it.
                mainHandler.removeCallbacksAndMessages(null)
                mainHandler.postDelayed({
                    tagViewModel?.searchPicTag(editable.toString())
                }, 500)
            } else {
                // An empty field, including the setText("") done by clearInput and by the new-tag
                // click, resets inputText and removes every suggestion.
                inputText = ""
                mBinding.frgInput.removeAllViews()
            }
        }

    }


    @SuppressLint("InflateParams")
    override fun onInitViews() {
        super.onInitViews()

        // Inflated with a null parent so the same view can be attached to and removed from
        // frgInput repeatedly; the annotation on onInitViews covers the lint warning for this.
        newTagView =
            LayoutInflater.from(context).inflate(R.layout.view_new_tag, null) as PressedTextView
        newTagView?.setOnClickListener {
            // newTagName is captured before the setText("") below, because that call runs the
            // watcher and resets inputText; AddTagResultCollector later pairs this name with the
            // returned tagId.
            newTagName = inputText
            tagViewModel?.addPicTag(inputText)

            mBinding.etTags.setText("")
            mBinding.etTags.clearFocus()
            mBinding.frgInput.removeAllViews()
        }

        // Scoped to the activity, so the dialog shares the instance held for that activity; the
        // flows in onBindListeners are reached through this field, so nothing is collected while
        // it is null.
        tagViewModel = ViewModelProvider(activity)[ExploreViewModel::class.java]

        mBinding.reset.setOnClickListener(this)
        mBinding.confirm.setOnClickListener(this)
        mBinding.tvConfirm.setOnClickListener(this)
        mBinding.tvClear.setOnClickListener(this)

        //监听回车
        mBinding.etTags.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                // A tag is created only for non-empty text, but the input is cleared either way;
                // returning false leaves the editor's default action handling in place.
                if (inputText.isNotEmpty()) {
                    newTagName = inputText
                    tagViewModel?.addPicTag(inputText)
                }

                mBinding.frgInput.removeAllViews()
                clearInput()
            }

            return@setOnEditorActionListener false
        }

        // There are three ways to fill the selection: several photos use the tags they all share,
        // one photo uses its own tags, and no photos leaves the current-tags section hidden. Each
        // path ends in loadPicTagList, whose emission CurrentTagsCollector turns into the tag
        // sections.
        if (photoItems.isNotEmpty()) {
            if (photoItems.size > 1) {
                mBinding.tvCurrentTags.text = StringResources.getString(R.string.explore_current_common_tags)
                lifecycleScope.launch { //同当前图片标签
                    // A photo without a detail contributes a null id to this list.
                    tagViewModel?.getPicTagsWithMultiPhotoId(photoItems.map { it.photoDetail?.id })
                        .let {
                            // With no shared tags, both selection lists stay empty, so confirm
                            // turns on only after a tag is added.
                            if (it.isNullOrEmpty()) {
                                mBinding.frgCurrentTags.visibility = GONE
                                mBinding.tvCurrentTags.visibility = GONE
                                tagViewModel?.loadPicTagList()
                            } else {
                                mBinding.frgCurrentTags.visibility = VISIBLE
                                mBinding.tvCurrentTags.visibility = VISIBLE
                                mBinding.frgCurrentTags.removeAllViews()
                                for (o in it) {
                                    addCurrentTagView(o)
                                }

                                // Filled before loadPicTagList so CurrentTagsCollector rebuilds
                                // the current-tag views from these. The common tags are also the
                                // baseline in originalTags.
                                selectedTags.addAll(it)
                                originalTags.addAll(it)
                                tagViewModel?.loadPicTagList()
                            }
                        }
                }
            } else {
                mBinding.tvCurrentTags.text = StringResources.getString(R.string.explore_current_tags)
                // A photo without detail, additional or tags leaves both selection lists empty.
                photoItems[0].photoDetail?.additional?.tags?.let {
                    selectedTags.addAll(it)
                    originalTags.addAll(it)
                }
                tagViewModel?.loadPicTagList()
            }
        } else {
            mBinding.frgCurrentTags.visibility = GONE
            mBinding.tvCurrentTags.visibility = GONE
            tagViewModel?.loadPicTagList()
        }

    }



    /**
     * Wires the input field and four view-model flows. Each flow goes through flowWithLifecycle,
     * so collection pauses when the lifecycle falls below STARTED and restarts when it returns.
     */
    override fun onBindListeners() {
        //监听软键盘收起
        mBinding.etTags.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    // Losing focus discards the typed text and its suggestions, so partial input
                    // does not outlive the focus.
                    mBinding.frgInput.removeAllViews()
                    clearInput()
                }

            }

        mBinding.tvBack.click {
            dismiss()
        }
        mBinding.etTags.addTextChangedListener(tagInputWatcher)

        //已有标签
        flowLaunch {
            // Each tag-list emission rebuilds both tag sections from selectedTags and the emitted
            // list.
            tagViewModel?.getExploreData()?.picTags
                ?.flowWithLifecycle(lifecycle)
                ?.collect(CurrentTagsCollector(this@ModifyTagDialog))
        }
        //输入匹配
        flowLaunch {
            // Search matches are drawn as checkboxes under the input box.
            tagViewModel?.getExploreData()?.searchResults
                ?.flowWithLifecycle(lifecycle)
                ?.collect(InputTagsCollector(this@ModifyTagDialog))
        }
        //修改结果
        flowLaunch {
            // Each Boolean emission shows a success or error tip and closes the dialog.
            tagViewModel?.getExploreData()?.pictureDetails
                ?.flowWithLifecycle(lifecycle)
                ?.collect(ModifyResultCollector(this@ModifyTagDialog))
        }
        //新增结果
        flowLaunch {
            // Carries the tagId for the name sent by addPicTag, or -1.
            tagViewModel?.getExploreData()?.refreshState
                ?.flowWithLifecycle(lifecycle)
                ?.collect(AddTagResultCollector(this@ModifyTagDialog))
        }
    }

    /**
     * 清空输入框
     */
    private fun clearInput() {
        // setText("") runs tagInputWatcher's empty branch, which also resets inputText. The
        // keyboard is then hidden through the window's insets controller, which requires the
        // window to exist.
        mBinding.etTags.setText("")
        mBinding.frgInput.removeAllViews()
        mBinding.etTags.clearFocus()
        val controller = WindowInsetsControllerCompat(
            window!!,
            mBinding.etTags
        )
        controller.hide(WindowInsetsCompat.Type.ime())
    }

    /**
     * 标签收集
     */
    class CurrentTagsCollector(private val dialog: ModifyTagDialog) :
        FlowCollector<List<PhotoInfo.Additional.Tag>?> {

        /**
         * Redraws the current-tags section from selectedTags, not from the emitted list. It then
         * rebuilds the available-tags section from the emission, checking each box whose id is
         * selected. Example: selectedTags [A] and an emission [A, B] show A under current tags,
         * with A checked and B unchecked below.
         */
        override suspend fun emit(value: List<PhotoInfo.Additional.Tag>?) {
            val tags = value
            val mBinding = dialog.mBinding
            val selectedTags = dialog.selectedTags
            val newTags = dialog.newTags


            //当前标签
            if (selectedTags.isNotEmpty()) {
                mBinding.frgCurrentTags.visibility = VISIBLE
                mBinding.tvCurrentTags.visibility = VISIBLE
                mBinding.frgCurrentTags.removeAllViews()

                for (o in selectedTags) {
                    dialog.addCurrentTagView(o)
                }
            } else {
                mBinding.frgCurrentTags.visibility = GONE
                mBinding.tvCurrentTags.visibility = GONE
            }

            //新增标签
            if (!tags.isNullOrEmpty()) {
                mBinding.frgNewTags.visibility = VISIBLE
                mBinding.tvNewTags.visibility = VISIBLE

                // newTags is replaced rather than merged, so the section shows exactly the latest
                // emission.
                newTags.clear()
                newTags.addAll(tags)
                mBinding.frgNewTags.removeAllViews()

                newTags.forEach { tag ->
                    val checkBox = CommonPicTag(
                        dialog.activity, tag, true
                    ).apply {
                        id = View.generateViewId()
                        //添加选择器
                        SkinViewUtils.setTextColorSkin(this,R.color.selector_pic_tag_text)
                        SkinViewUtils.setBackgroundSkin(R.drawable.selector_pic_tag_bg,this)
                        setOnClickListener {
                            // isChecked is read as the state the click left. Checking adds the
                            // tag; unchecking goes through removeTag, which also drops its view
                            // from the current section.
                            if (isChecked) {
                                dialog.addCurrentTagView(tag)
                                dialog.selectedTags.add(tag)
                                dialog.updateConfirmEnabled()
                            } else {
                                dialog.removeTag(tag)
                            }
                        }
                        // The initial state mirrors isTagSelected, which compares ids.
                        isChecked = dialog.isTagSelected(tag)
                    }
                    mBinding.frgNewTags.addView(checkBox)
                }
            } else {
                mBinding.frgNewTags.visibility = GONE
                mBinding.tvNewTags.visibility = GONE
            }

            // Besides this collector, only the two result collectors swap the loading view back
            // for the content.
            mBinding.llLoading.visibility = GONE
            mBinding.clContent.visibility = VISIBLE
            dialog.updateConfirmEnabled()
        }
    }


    /**
     * 新增成功
     */
    class AddTagResultCollector(private val dialog: ModifyTagDialog) :
        FlowCollector<AddTagResult?> {
        /**
         * Hides the loading view whatever the outcome; a null result does nothing else.
         */
        override suspend fun emit(value: AddTagResult?) {
            val res = value
            val mBinding = dialog.mBinding

            mBinding.llLoading.visibility = GONE
            mBinding.clContent.visibility = VISIBLE

            res?.let {
                // A tagId of -1 is treated as failure. Any other id becomes a selected tag named
                // with the text saved in newTagName, which is then cleared.
                if (it.tagId != -1) {
                    val tag = PhotoInfo.Additional.Tag(it.tagId, dialog.newTagName)
                    dialog.addCurrentTagView(tag)
                    dialog.selectedTags.add(tag)
                    dialog.newTagName = ""
                    dialog.updateConfirmEnabled()
                } else {
                    TipHelper.showDialog(dialog.activity, StringResources.getString(R.string.explore_add_tag_error))
                }
            }
        }
    }

    /**
     * 修改结果
     */
    class ModifyResultCollector(private val dialog: ModifyTagDialog) :
        FlowCollector<Boolean?> {
        /**
         * Shows the success or error tip and calls onConfirm only on true; the dialog is dismissed
         * on every emission, including null.
         */
        override suspend fun emit(value: Boolean?) {
            val res = value
            val context = dialog.activity
            val mBinding = dialog.mBinding
            mBinding.llLoading.visibility = GONE
            mBinding.clContent.visibility = VISIBLE

            res?.let {
                if (it) {
                    TipHelper.showDialog(context, StringResources.getString(R.string.explore_modify_tag_success))
                    dialog.onConfirm?.invoke()
                } else {
                    TipHelper.showDialog(context, StringResources.getString(R.string.explore_modify_tag_error))
                }
            }
            dialog.dismiss()
        }
    }

    /**
     * 输入匹配
     */
    class InputTagsCollector(private val dialog: ModifyTagDialog) :
        FlowCollector<List<PhotoInfo.Additional.Tag>?> {
        /**
         * Clears the suggestion area. While text remains, it offers a new-tag entry unless a
         * result's name equals the input exactly, then adds one checkbox per result. Example:
         * input "cat" with results ["cats"] shows the new-tag entry and "cats"; results ["cat"]
         * show only "cat".
         */
        override suspend fun emit(value: List<PhotoInfo.Additional.Tag>?) {
            val tags = value
            // The lock is on the class object, so emissions for any dialog instance run this block
            // one at a time.
            synchronized(ModifyTagDialog::class.java) {
                val mBinding = dialog.mBinding

                mBinding.frgInput.removeAllViews()

                if (dialog.inputText.isEmpty()) {
                    // This returns from emit itself, so results that arrive after the field was
                    // emptied are dropped.
                    return
                }

                if (tags?.firstOrNull { dialog.inputText == it.tagName } == null) {
                    //当前搜索匹配不到相同的标签
                    dialog.newTagView?.text = StringResources.formatString(R.string.explore_new_tag, dialog.inputText)
                    // Adding it here does not give it a second parent, because removeAllViews
                    // above has just detached it.
                    mBinding.frgInput.addView(dialog.newTagView)
                }

                if (!tags.isNullOrEmpty()) {
                    tags.forEach {
                        val checkBox = CommonPicTag(
                            dialog.activity, it, true
                        ).apply {
                            //添加选择器
                            SkinViewUtils.setTextColorSkin(this,R.color.selector_pic_tag_text)
                            SkinViewUtils.setBackgroundSkin(R.drawable.selector_pic_tag_bg,this)
                            id = View.generateViewId()
                            setOnClickListener { _ ->
                                if (dialog.isTagSelected(it)) {
                                    dialog.removeTag(it)
                                    isChecked = false
                                } else {
                                    dialog.mBinding.frgInput.removeAllViews()
                                    dialog.clearInput()

                                    dialog.addCurrentTagView(it)
                                    dialog.selectedTags.add(it)
                                    dialog.updateConfirmEnabled()
                                    isChecked = true
                                }
                            }
                            isChecked = dialog.isTagSelected(it)
                        }
                        mBinding.frgInput.addView(checkBox)
                    }
                }
            }
        }

    }

    /**
     * 移除标签
     */
    private fun removeTag(tag: PhotoInfo.Additional.Tag) {
        // Views are matched by displayed name, while selectedTags.remove relies on the Tag's own
        // equality; isTagSelected compares ids instead.
        val currentTag = findTagViewById(mBinding.frgCurrentTags, tag.tagName)
        if (currentTag != null) {
            mBinding.frgCurrentTags.removeView(currentTag)
            //移除已无已选标签就不显示
            if (mBinding.frgCurrentTags.childCount == 0) {
                // The section and its header hide once the last current-tag view is removed.
                mBinding.frgCurrentTags.visibility = GONE
                mBinding.tvCurrentTags.visibility = GONE
            }
        }

        findTagViewById(mBinding.frgNewTags, tag.tagName)?.let {
            // Only an AppCompatCheckBox match is unchecked here; any other view type that is found
            // is left as it is.
            if (it is AppCompatCheckBox) {
                it.isChecked = false
            }
        }

        //移除当前已选标签容器
        selectedTags.remove(tag)

        updateConfirmEnabled()

    }


    /**
     * 是否选中
     */
    private fun isTagSelected(tag: PhotoInfo.Additional.Tag): Boolean {
        // Equality is by id, so two Tag objects with the same id count as the same selection.
        return selectedTags.any { it.id == tag.id }
    }

    /**
     * 确认按钮状态
     */
    private fun updateConfirmEnabled() {
        // Enabled when the counts differ or any original id is missing from the selection.
        // Example: original {1,2} with selected {2,1} stays disabled; {1,3} has the same count but
        // lacks 2, so it is enabled; {1,2,3} differs in count.
        mBinding.confirm.isEnabled =
            selectedTags.size != originalTags.size || originalTags.any { tag ->
                selectedTags.none { it.id == tag.id }
            }
    }


    /**
     * 通过标签名查找view
     */
    private fun findTagViewById(fragment: ViewGroup, tagName: String?): View? {
        // Matches each child's text against tagName, not an id, and returns the first match or
        // null. Views other than the two tag types never match.
        return (0 until fragment.childCount).map {
            fragment.getChildAt(it)
        }.find {
            when (it) {
                is CommonPicTag -> {
                    it.text.toString() == tagName
                }

                is AppCompatCheckBox -> {
                    it.text.toString() == tagName
                }

                else -> false
            }
        }
    }

    /**
     * 添加当前标签view
     */
    private fun addCurrentTagView(it: PhotoInfo.Additional.Tag) {
        // Reveals the section if it was hidden, for example after removeTag emptied it.
        if (mBinding.frgCurrentTags.visibility != VISIBLE) {
            mBinding.frgCurrentTags.visibility = VISIBLE
            mBinding.tvCurrentTags.visibility = VISIBLE
        }
        val tag = CommonPicTag(
            activity, it, false
        )
        tag.id = View.generateViewId()
        // Every current-tag view starts checked, and tapping it removes the tag from both the
        // selection and the section.
        tag.isChecked = true

        SkinViewUtils.setTextColorSkin(tag,R.color.selector_pic_tag_text)
        SkinViewUtils.setBackgroundSkin(R.drawable.selector_pic_tag_bg,tag)

        tag.setOnClickListener { _ ->
            removeTag(it)
        }
        mBinding.frgCurrentTags.addView(tag)
    }


    override fun applyWindowLayout() {
        super.applyWindowLayout()
        window?.apply {
            attributes?.run {
                // The window height comes from getLayoutHeight: small screens fill the height, and
                // larger or pad layouts use defaultHeight.
                height = getLayoutHeight()
            }
            setAttributes(attributes)

            SystemBarsStyler.styleStatusBarForTheme(this, 6)
        }

        // The in-dialog back and confirm texts show only when neither check reports a large or pad
        // layout. In that case the root also gets 88 dp of side padding; otherwise both texts are
        // hidden and the side padding is zeroed.
        mBinding.tvBack.visibility =
            if (TabletUtils.isLargeScreen(context) || LayoutDirectionUtils.isPadLayout(context)) GONE else VISIBLE
        mBinding.tvConfirm.visibility =
            if (TabletUtils.isLargeScreen(context) || LayoutDirectionUtils.isPadLayout(context)) GONE else VISIBLE

        if (mBinding.tvBack.visibility == VISIBLE) {
            mBinding.root.setPadding(
                dp2px(88F),
                mBinding.root.paddingTop,
                dp2px(88F),
                mBinding.root.paddingBottom
            )
        } else {
            mBinding.root.setPadding(
                0, mBinding.root.paddingTop, 0,
                mBinding.root.paddingBottom
            )
        }
    }

    override fun getDimAmount(): Float {
        return 0.7F
    }

    override fun dismiss() {
        super.dismiss()
        // Drops any pending debounced search so none fires after the dialog closes.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onClick(v: View) {
        if (v == mBinding.reset) {
            dismiss()
        } else if (v == mBinding.confirm || v == mBinding.tvConfirm) {
            // More than 100 selected tags stops the submit with a toast and leaves the content
            // visible.
            if (selectedTags.size > 100) {
                TipHelper.showToast(StringResources.getString(R.string.explore_modify_tag_exceed))
                return
            }

            // The loading view stays up until one of the collectors hides it.
            mBinding.llLoading.visibility = VISIBLE
            mBinding.clContent.visibility = GONE

            // Tags that were in the original set but are no longer selected.
            val deleteIds = originalTags.filter { tag ->
                selectedTags.none { it.id == tag.id }
            }.map { it.id }

            // Selected tags that are not in the original set. Example: original {1,2} and selected
            // {2,3} give deleteIds [1] and addIds [3]; the unchanged id 2 is sent in neither list.
            val addIds = selectedTags.filter { tag ->
                originalTags.none { it.id == tag.id }
            }.map { it.id }

            // A photo without a detail id is sent as 0; both id lists apply to every selected
            // photo.
            val picIds = photoItems.map { it.photoDetail?.id?.toInt() ?: 0 }
            // An empty id list becomes a null request, so either argument of
            // modifyTagsWithMultiPhoto can be null.
            val addTagsRequest = if (addIds.isNotEmpty()) AddPicTagsRequest(picIds, addIds) else null
            val delPicTagsRequest =
                if (deleteIds.isNotEmpty()) DelPicTagsRequest(picIds, deleteIds) else null
            tagViewModel?.let { viewModel ->
                viewModel.viewModelScope.launch {
                    viewModel.modifyTagsWithMultiPhoto(addTagsRequest, delPicTagsRequest)
                }
            }
        } else if (v == mBinding.tvClear) {
            clearInput()
        }

    }

    override fun getLayoutWidth(): Int {
        val screenSize = ScreenUtils.getScreenSize(context)
        // Takes the smaller of the first two screen sizes and converts it to dp, rounding half up;
        // the loop starts at index 0, so screenSize[0] is compared with itself. Example: 1080 px
        // at density 2.75 gives 392.7 + 0.5, truncated to 393 dp. That is below 600, so the width
        // is MATCH_PARENT.
        var minSide = screenSize[0]
        for (index in 0 until 2) {
            minSide = min(minSide, screenSize[index])
        }
        //屏幕最短边的dp值
        val smallestWidthDp = (minSide / context.resources.displayMetrics.density + 0.5F).toInt()
        return if (smallestWidthDp >= 600 || LayoutDirectionUtils.isPadLayout(
                context
            )
        ) {
            super.getLayoutWidth()
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * Uses the same smallest-width test as getLayoutWidth: 600 dp or more, or a pad layout, uses
     * defaultHeight; otherwise the dialog fills the screen height.
     */
    override fun getLayoutHeight(): Int {
        val screenSize = ScreenUtils.getScreenSize(context)
        var minSide = screenSize[0]
        for (index in 0 until 2) {
            minSide = min(minSide, screenSize[index])
        }
        //屏幕最短边的dp值
        val smallestWidthDp = (minSide / context.resources.displayMetrics.density + 0.5F).toInt()
        return if (smallestWidthDp >= 600 || LayoutDirectionUtils.isPadLayout(
                context
            )
        ) {
            defaultHeight
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * rootView
     */
    override fun getRootView(): View? {
        return null
    }

}
