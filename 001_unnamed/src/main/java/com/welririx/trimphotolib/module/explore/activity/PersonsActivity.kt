/*
 * Shows the persons in a grid with a name search and three modes: normal browsing, a selection
 * mode for merging, hiding or removing, and a hidden-list mode for making hidden persons visible
 * again. viewModel.loadPersons feeds personsFlow, which replaces allPersons and rebuilds the
 * visiblePersonIds baseline; the adapter always gets a filtered list, never allPersons itself. The
 * mode flags are mirrored into the adapter's flags, and item payloads tell the adapter how to
 * redraw rows without a full rebind. Result flows show a toast, and on success reload the list and
 * post UpdatePersons on GlobalDataSyncBus so other screens reload too. resetState rebuilds each
 * person's isHide from the baseline, which discards toggles that were never saved.
 */
package com.welririx.trimphotolib.module.explore.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.welririx.libstyle.R as StyleR
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseNoTitleVmActivity
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.PersonResult.PersonInfo
import com.welririx.trimphotolib.databinding.ActivityPersonsBinding
import com.welririx.trimphotolib.module.explore.views.PersonTitleBar
import unnamed.BaseListAdapter
import unnamed.CommonDialog
import unnamed.GlobalDataSyncBus
import unnamed.DragSelectTouchListener
import unnamed.ExploreViewModel
import unnamed.SpaceItemDecoration as GridSpaceItemDecoration
import unnamed.MergePersonCommitDialog
import unnamed.OnDragSelectListener
import unnamed.PersonListAdapter as PersonAdapter
import unnamed.PersonPayload
import unnamed.SimpleTextWatcher
import unnamed.SyncActionType
import unnamed.applyLoadingAnimation
import unnamed.dp2px
import unnamed.flowLaunch
import unnamed.getResString
import unnamed.getScreenPixels
import unnamed.observeBackPressed
import unnamed.showToast

/**
 * 人物列表界面
 */
class PersonsActivity :
    BaseNoTitleVmActivity<ActivityPersonsBinding, ExploreViewModel>(),
    View.OnClickListener {

    /**
     * True only in selection mode, entered through onSelectClick; back press and long press both
     * check it.
     */
    var isMergeMode = false
    /**
     * True in hidden-list mode, entered through onVisibleClick; item taps there toggle isHide
     * instead of isSelected.
     */
    var isHiddenListMode = false

    /**
     * Kept so onConfigurationChanged can change the column count; that method dereferences it with
     * !!, so it must run after initView.
     */
    private var layoutManager: GridLayoutManager? = null

    /**
     * Created in initView and null before it, which is why every use goes through ?.
     */
    private var adapter: PersonAdapter? = null
    val personAdapter: PersonAdapter? get() = adapter
    /**
     * Given its select callback in initView and added to rvPerson as an item touch listener.
     */
    var selectionHelper: DragSelectTouchListener? = null   // 拖选帮助类

    /**
     * Latest full list from personsFlow. The modes change its isHide and isSelected flags in
     * place, and resetState or the search watcher restore them from visiblePersonIds.
     */
    val allPersons = arrayListOf<PersonInfo>()
    /**
     * Baseline of ids that the last loaded list had as not hidden. It restores isHide after
     * unsaved edits and is the reference onSaveClick diffs against.
     */
    private val visiblePersonIds = arrayListOf<Int>()
    /**
     * Persons picked in selection or hidden-list mode, holding the same objects as the adapter
     * data. Its size drives the title-bar counter and which action buttons are enabled.
     */
    val selectedPersons = arrayListOf<PersonInfo>()
    /**
     * Hidden persons captured on entering hidden-list mode, whose isHide flags the taps then flip.
     * onSaveClick diffs them against the baseline, and resetState clears the list.
     */
    private val snapshotPersons = arrayListOf<PersonInfo>()

    /**
     * 页面返回结果回调
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // The list reloads only when the detail screen returns RESULT_OK with a non-null data
            // intent; any other return leaves the list as it is.
            val intent = result.data
            if (intent != null) {
                // 返回后需要刷新列表
                showLoading()
                viewModel.loadPersons()
            }
        }
    }

    /**
     * 重置状态
     */
    fun resetState() {
        // Returns to normal browsing: both modes are off, pull-to-refresh is on again, and the
        // search bar and grid are shown again.
        isMergeMode = false
        isHiddenListMode = false
        binding.mRefresh.setEnableRefresh(true)
        binding.llOperate.visibility = View.GONE
        binding.llSearch.visibility = View.VISIBLE
        binding.llEmpty.visibility = View.GONE
        binding.rvPerson.visibility = View.VISIBLE
        adapter?.visibleMode = false
        adapter?.mergeMode = false
        selectedPersons.clear()
        snapshotPersons.clear()

        // isHide comes from the baseline, not from the current flag. Example: with baseline {1,
        // 2}, a person 3 toggled visible in hidden-list mode but not saved goes back to
        // isHide=true.
        allPersons.forEach {
            it.isSelected = false
            it.isHide = !visiblePersonIds.contains(it.id)
        }
        // Shows visible persons whose name contains the search text. An empty search text matches
        // every name, so all visible persons are shown.
        adapter?.setNewData(allPersons.filter { person ->
            !person.isHide && person.name.contains(binding.etSearch.text.toString())
        })
        // A payload update over the whole range redraws rows in the normal look without rebinding
        // them.
        adapter?.apply { notifyItemRangeChanged(0, data?.size ?: 0, PersonPayload.Notify_Normal) }
        binding.titleBar.apply { resetMode() }

        // The empty text goes back to the no-search-result message, because hidden-list mode may
        // have set it to the no-hidden-persons message.
        binding.errorText.text = getResString(R.string.explore_no_search_persons)
    }

    override fun initEvent() {
        super.initEvent()
        // 返回系统回退动作
        observeBackPressed(this) {
            // Back press only leaves selection mode. In every other state, hidden-list mode
            // included, it closes the screen.
            if (isMergeMode) {
                resetState()
            } else {
                finish()
            }
        }
    }

    override fun initObserve() {
        super.initObserve()
        // 监听人物列表变化
        flowLaunch {
            // Collected while at least CREATED, so a reload done while another screen covers this
            // one still updates the list. The result flows below use the default STARTED state.
            viewModel.exploreData.personsFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect {
                    // The refresh spinner is stopped before the null check, so it also stops when
                    // the request fails.
                    binding.mRefresh.finishRefresh()
                    // A null result (a failed request) keeps the previous allPersons,
                    // visiblePersonIds and screen unchanged; only the refresh spinner is stopped.
                    if (it != null) {
                        allPersons.clear()
                        allPersons.addAll(it)

                        // The baseline is rebuilt from the loaded flags, so later unsaved toggles
                        // can be undone by comparing against it.
                        visiblePersonIds.clear()
                        it.forEach { person ->
                            if (person.isHide.not()) {
                                visiblePersonIds.add(person.id)
                            }
                        }
                        // The empty view is shown when no person is visible, even if some hidden
                        // persons exist.
                        if (visiblePersonIds.isEmpty()) {
                            showEmpty()
                        } else {
                            showContent()
                            // The same name filter as resetState is used, so a reload keeps the
                            // current search applied.
                            adapter?.setNewData(it.filter { person ->
                                !person.isHide && person.name.contains(binding.etSearch.text.toString())
                            })
                        }
                    }
                }
        }
        // 监听合并结果回调
        flowLaunch {
            viewModel.resultFlows.mergeResult
                .flowWithLifecycle(lifecycle)
                .collect {
                    // On success the list reloads and the event is posted so other observers
                    // reload as well. The merge flow does not call resetState.
                    if (it) {
                        val toast = getString(R.string.explore_merge_success)
                        showToast(toast)
                        viewModel.loadPersons()
                        GlobalDataSyncBus.post(GlobalDataSync(SyncActionType.UpdatePersons))
                    } else {
                        val toast = getString(R.string.explore_merge_failed)
                        showToast(toast)
                    }
                }
        }
        // 监听隐藏结果回调
        flowLaunch {
            viewModel.resultFlows.hideResult
                .flowWithLifecycle(lifecycle)
                .collect {
                    // resetState runs on both outcomes: on failure it restores the flags from the
                    // baseline, and on success it runs before the reload so the new list arrives
                    // in normal mode.
                    if (it) {
                        val toast = getString(R.string.explore_hide_success)
                        showToast(toast)
                        resetState()
                        viewModel.loadPersons()
                        GlobalDataSyncBus.post(GlobalDataSync(SyncActionType.UpdatePersons))
                    } else {
                        val toast = getString(R.string.explore_hide_failed)
                        showToast(toast)
                        resetState()
                    }
                }
        }
        // 监听可见结果回调
        flowLaunch {
            viewModel.resultFlows.visibleResult
                .flowWithLifecycle(lifecycle)
                .collect {
                    // Receives the outcome of applyVisibility from onSaveClick. It handles both
                    // outcomes the same way as the hide result.
                    if (it) {
                        val toast = getString(R.string.explore_visible_success)
                        showToast(toast)
                        resetState()
                        viewModel.loadPersons()
                        GlobalDataSyncBus.post(GlobalDataSync(SyncActionType.UpdatePersons))
                    } else {
                        val toast = getString(R.string.explore_visible_failed)
                        showToast(toast)
                        resetState()
                    }
                }
        }
        // 监听全局数据同步事件
        flowLaunch {
            // Any UpdatePersons event reloads the list, including the events this screen posts
            // itself.
            GlobalDataSyncBus.syncEvents
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect { globalActionSync ->
                    if (globalActionSync.actionType == SyncActionType.UpdatePersons) {
                        viewModel.loadPersons()
                    }
                }
        }
        // 监听人物不存在结果回调
        flowLaunch {
            // The posted event also reaches this screen's own sync collector, so the list reloads
            // after the toast.
            viewModel.resultFlows.personNotExist
                .flowWithLifecycle(lifecycle)
                .collect {
                    val toast = getString(R.string.explore_person_not_exist)
                    showToast(toast)

                    GlobalDataSyncBus.post(GlobalDataSync(SyncActionType.UpdatePersons))
                }
        }
        // 监听人物变更名称
        flowLaunch {
            viewModel.resultFlows.renameResult
                .flowWithLifecycle(lifecycle)
                .collect {
                    // autoRefresh fires the refresh listener, which calls loadPersons with the
                    // spinner showing. A failure only closes the loading dialog and does not
                    // reload.
                    if (it) {
                        val toast = getString(R.string.explore_rename_success)
                        showToast(toast)
                        binding.mRefresh.autoRefresh()
                        GlobalDataSyncBus.post(GlobalDataSync(SyncActionType.UpdatePersons))
                    } else {
                        val toast = getString(R.string.explore_rename_error)
                        showToast(toast)
                        dismissLoadingDialog()
                    }
                }
        }
        // 监听人物移除回调
        flowLaunch {
            // On success the screen leaves selection mode before the refresh starts. On failure
            // the mode and the selection are kept.
            viewModel.resultFlows.removeResult.flowWithLifecycle(lifecycle).collect {
                if (it) {
                    val toast = getString(R.string.explore_remove_success)
                    showToast(toast)
                    resetState()
                    binding.mRefresh.autoRefresh()
                    GlobalDataSyncBus.post(GlobalDataSync(SyncActionType.UpdatePersons))
                } else {
                    val toast = getString(R.string.explore_remove_failed)
                    showToast(toast)
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The loading animation is applied here and again in onConfigurationChanged.
        binding.mRefresh.applyLoadingAnimation(this)
        // Only pull-to-refresh is used; the list has no paging.
        binding.mRefresh.setEnableLoadMore(false)

        bindMultipleStatusView(binding.multiplyView)

        binding.titleBar.setOnTitleBarBtnClickListener(object : PersonTitleBar.ButtonListener {
            override fun onBackClick() {
                finish()
            }

            // Shows only the hidden persons. Pull-to-refresh is disabled so a reload cannot
            // replace allPersons while toggles are still unsaved.
            override fun onVisibleClick() {
                showContent()
                isMergeMode = false
                isHiddenListMode = true

                binding.mRefresh.setEnableRefresh(false)

                val hiddenPersons = allPersons.filter { person ->
                    person.isHide
                }
                // The snapshot holds the same objects the adapter shows, so each tap that flips
                // isHide is also seen by onSaveClick.
                snapshotPersons.addAll(hiddenPersons)

                binding.llSearch.visibility = View.GONE
                adapter?.visibleMode = false
                adapter?.mergeMode = true
                // With no hidden persons the grid is swapped for the empty view with its own
                // message, and the adapter keeps its previous data.
                if (hiddenPersons.isEmpty()) {
                    binding.llEmpty.visibility = View.VISIBLE
                    binding.rvPerson.visibility = View.GONE
                    binding.errorText.text = getResString(R.string.explore_no_hide_persons)
                } else {
                    adapter?.setNewData(hiddenPersons)
                    adapter?.apply { notifyItemRangeChanged(0, data?.size ?: 0, PersonPayload.Notify_VisibleMode) }
                }
            }

            override fun onSaveClick() {
                // This is the baseline list itself, not a copy; it stays unchanged until the next
                // load replaces it.
                val visiblePersons = visiblePersonIds
                isMergeMode = false
                isHiddenListMode = false
                adapter?.visibleMode = false
                adapter?.mergeMode = false

                adapter?.apply { notifyItemRangeChanged(0, data?.size ?: 0, PersonPayload.Notify_Normal) }
                binding.llSearch.visibility = View.VISIBLE

                val showList = ArrayList<Int>()
                val hideList = ArrayList<Int>()

                // An id goes to hideList when it is in visiblePersonIds but the item is flagged
                // hidden. It goes to showList when it is not in visiblePersonIds but is flagged
                // visible. Items that match their baseline go to neither. Example: baseline {1,
                // 2}, item 2 with isHide=true and item 5 with isHide=false give hideList [2] and
                // showList [5].
                snapshotPersons.forEach {
                    if (visiblePersons.contains(it.id) && it.isHide) {
                        hideList.add(it.id)
                    }
                    if (visiblePersons.contains(it.id).not() && it.isHide.not()) {
                        showList.add(it.id)
                    }
                }

                // The outcome arrives on visibleResult, whose collector resets the state and
                // reloads the list.
                viewModel.applyVisibility(hideList, showList)
            }

            // Enters selection mode: the action bar appears, pull-to-refresh is off, and visible
            // rows redraw with the merge-mode payload.
            override fun onSelectClick() {
                isMergeMode = true
                isHiddenListMode = false
                binding.llOperate.visibility = View.VISIBLE
                binding.mRefresh.setEnableRefresh(false)
                adapter?.visibleMode = true
                adapter?.mergeMode = false
                adapter?.setNewData(allPersons.filter { person ->
                    !person.isHide && person.name.contains(binding.etSearch.text.toString())
                })
                adapter?.apply { notifyItemRangeChanged(0, data?.size ?: 0, PersonPayload.Notify_MergeMode) }
            }

            // After the reset, the empty view or the content is chosen by whether any person is
            // still not hidden.
            override fun onCancel() {
                resetState()
                if (allPersons.filter { !it.isHide }.isEmpty()) {
                    showEmpty()
                } else {
                    showContent()
                }
            }
        })

        // 拖选帮助类
        selectionHelper = DragSelectTouchListener(null)
        // The callback gets an inclusive index range and a select flag. A reversed range, where
        // startIndex is greater than endIndex, does nothing. Each index in the range updates the
        // person's flag, the selection list, the counter and the buttons, then redraws that row.
        selectionHelper!!.listener = OnDragSelectListener { startIndex, endIndex, select ->
            if (startIndex <= endIndex) {
                for (index in startIndex..endIndex) {
                    adapter?.let { personAdapter ->
                        val person = personAdapter.data[index]
                        person.isSelected = select
                        if (person.isSelected) {
                            // A person already selected (tapped, or dragged over before) is not
                            // added twice, so the count shown is the number of persons selected.
                            if (!selectedPersons.contains(person)) selectedPersons.add(person)
                        } else {
                            // remove does nothing if the person was not in the list.
                            selectedPersons.remove(person)
                        }
                        binding.titleBar.setSelectedCount(selectedPersons.size)
                        updateActionButtons()
                    }
                    adapter?.notifyItemChanged(index, PersonPayload.Notify_MergeCheck)
                }
            }
        }

        // No item animator, so payload redraws during taps and drags do not animate.
        binding.rvPerson.overScrollMode = View.OVER_SCROLL_NEVER
        binding.rvPerson.setHasFixedSize(true)
        binding.rvPerson.setItemViewCacheSize(30)
        binding.rvPerson.itemAnimator = null
        adapter = PersonAdapter(0)
        // Stable ids require the adapter to return one fixed id per item.
        adapter?.setHasStableIds(true)
        adapter?.onItemClickListener = object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(baseAdapter: BaseListAdapter<*, *>, itemView: View, position: Int) {
                // getItemOrNull returns null for a position outside the data, which sends the
                // click to the detail branch.
                val data = adapter?.getItemOrNull(position)
                // Merge-mode and hidden-list clicks only change flags and the selection. Otherwise a
                // click opens the person's face list.
                if ((isMergeMode || isHiddenListMode) && data != null) {
                    // In hidden-list mode a tap flips isHide. A person with isHide false is one
                    // marked to become visible and is counted in selectedPersons.
                    if (isHiddenListMode) {
                        // 合并页面赋值hide
                        adapter?.getItem(position)?.isHide =
                            adapter?.getItem(position)?.isHide?.not() == true
                        if (adapter?.getItem(position)?.isHide?.not() == true) {
                            selectedPersons.add(adapter?.getItem(position)!!)
                        } else {
                            selectedPersons.remove(adapter?.getItem(position)!!)
                        }
                        binding.titleBar.setSelectedCount(selectedPersons.size)
                        updateActionButtons()
                        adapter?.notifyItemChanged(position, PersonPayload.Notify_MergeCheck)
                    } else {
                        // 列表页面赋值selected
                        if (isHiddenListMode.not()) {
                            // Each tap flips isSelected and adds or removes the person. Example:
                            // tapping the same row twice adds it and then removes it, so the count
                            // goes back to where it was.
                            adapter?.getItem(position)?.isSelected =
                                adapter?.getItem(position)?.isSelected?.not() == true
                            if (adapter?.getItem(position)?.isSelected == true) {
                                selectedPersons.add(adapter?.getItem(position)!!)
                            } else {
                                selectedPersons.remove(adapter?.getItem(position)!!)
                            }
                            binding.titleBar.setSelectedCount(selectedPersons.size)
                            updateActionButtons()
                            adapter?.notifyItemChanged(position, PersonPayload.Notify_MergeMode)
                        }
                    }
                } else {
                    // A normal tap opens the detail screen with a fade-and-scale animation. It is
                    // started through launcher, so a return with data reloads the list.
                    val options = ActivityOptionsCompat.makeCustomAnimation(
                        this@PersonsActivity,
                        R.anim.activity_fade_and_scale_in,
                        R.anim.activity_no_animation
                    )
                    val intent = Intent(this@PersonsActivity, PersonDetailActivity::class.java)
                    intent.putExtra("person_detail", data)
                    launcher.launch(intent, options)
                }
            }
        }
        adapter?.onItemLongClickListener = object : BaseListAdapter.OnItemLongClickListener {
            override fun onItemLongClick(baseAdapter: BaseListAdapter<*, *>, itemView: View, position: Int): Boolean {
                // Offers renaming whenever selection mode is off, hidden-list mode included. The
                // rename result arrives on renameResult.
                if (isMergeMode.not()) {
                    val dialog = CommonDialog(this@PersonsActivity, CommonDialog.DialogType.Rename)
                    dialog.setOnRenameConfirmListener(object : CommonDialog.OnRenameConfirmListener {
                        override fun onRenameConfirm(aliasName: String) {
                            viewModel.launchRenamePerson(adapter?.getItem(position)?.id!!, aliasName)
                        }

                        override fun onClickCancel() {}
                    })
                    dialog.setRealName(adapter?.getItem(position)?.name)
                    dialog.show()
                }
                // Returning true consumes the long press so no click follows it. In selection mode
                // it returns false and the press is left unhandled.
                return isMergeMode.not()
            }
        }

        // 宽度超过600dp时显示6列, 否则3列
        val displayMetrics = DisplayMetrics()
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        // Example: at density 2.0 the limit is 1200 px, so a value of 1080 gives 3 columns and
        // 1600 gives 6.
        val n = if (getScreenPixels(wm, displayMetrics) > 600 * displayMetrics.density) 6 else 3
        layoutManager = GridLayoutManager(this, n)
        binding.rvPerson.layoutManager = layoutManager
        // Adds 8dp spacing between cells in both directions.
        binding.rvPerson.addItemDecoration(
            GridSpaceItemDecoration(dp2px(this@PersonsActivity, 8f), dp2px(this@PersonsActivity, 8f))
        )
        binding.rvPerson.adapter = adapter
        binding.rvPerson.itemAnimator = null
        // Drag selection works through this touch listener on the grid, not through the adapter's
        // click listeners.
        binding.rvPerson.addOnItemTouchListener(selectionHelper!!)

        // Pull-to-refresh, and autoRefresh from the rename and remove results, both end in
        // loadPersons.
        binding.mRefresh.setOnRefreshListener {
            viewModel.loadPersons()
        }
        // These listeners are set again or cleared by updateActionButtons at the end of initView
        // and after every selection change.
        binding.llMerge.setOnClickListener(this)
        binding.llHide.setOnClickListener(this)
        binding.llRemove.setOnClickListener(this)
        binding.tvClear.setOnClickListener(this)

        binding.etSearch.setInputType(InputType.TYPE_CLASS_TEXT)
        binding.etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH)
        // Returning false leaves the search key to the default handling; filtering is done by the
        // text watcher below.
        binding.etSearch.setOnEditorActionListener { _, _, _ ->
            false
        }
        binding.etSearch.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // When the text is cleared, the clear button and the empty view are hidden here.
                if (binding.etSearch.text.toString().isEmpty()) {
                    if (binding.tvClear.visibility == View.VISIBLE) {
                        binding.tvClear.visibility = View.GONE
                    }
                    binding.llEmpty.visibility = View.GONE
                    binding.rvPerson.visibility = View.VISIBLE
                } else {
                    if (binding.tvClear.visibility == View.GONE) {
                        binding.tvClear.visibility = View.VISIBLE
                    }
                }

                // In selection mode the filter keeps each isSelected flag, so selections survive a
                // change of search. In normal mode the flags are first reset from the baseline.
                // Hidden-list mode ignores the search, since the search bar is hidden there.
                if (isMergeMode) {
                    val searchName = binding.etSearch.text.toString()
                    val filteredPersons = allPersons.filter { person ->
                        !person.isHide && person.name.contains(searchName)
                    }
                    adapter?.setNewData(filteredPersons)
                    adapter?.apply { notifyItemRangeChanged(0, data?.size ?: 0, PersonPayload.Notify_MergeMode) }
                    if (filteredPersons.isEmpty()) {
                        binding.llEmpty.visibility = View.VISIBLE
                        binding.rvPerson.visibility = View.GONE
                    } else {
                        binding.llEmpty.visibility = View.GONE
                        binding.rvPerson.visibility = View.VISIBLE
                    }
                } else if (isHiddenListMode.not()) {
                    allPersons.forEach {
                        it.isSelected = false
                        it.isHide = !visiblePersonIds.contains(it.id)
                    }
                    val searchName = binding.etSearch.text.toString()
                    val filteredPersons = allPersons.filter { person ->
                        !person.isHide && person.name.contains(searchName)
                    }
                    adapter?.setNewData(filteredPersons)
                    adapter?.apply { notifyItemRangeChanged(0, data?.size ?: 0, PersonPayload.Notify_Normal) }
                    if (filteredPersons.isEmpty()) {
                        binding.llEmpty.visibility = View.VISIBLE
                        binding.rvPerson.visibility = View.GONE
                    } else {
                        binding.llEmpty.visibility = View.GONE
                        binding.rvPerson.visibility = View.VISIBLE
                    }
                }
            }
        })

        // Starts with an empty selection, so all three actions are disabled.
        updateActionButtons()
    }

    /**
     * Merge needs at least two selected persons; hide and remove need at least one. Example: with
     * one person selected, hide and remove are enabled and merge is disabled. Disabled rows also
     * lose their click listener, so taps on them do nothing, and label colors come from the
     * current theme skin pack.
     */
    fun updateActionButtons() {
        if (selectedPersons.isEmpty()) {
            binding.llMerge.setOnClickListener(null)
            binding.tvMerge.isEnabled = false
            binding.tvMergeLable.setTextColor(ThemeSkinService.getInstance().getCurrentThemeSkinPack().getColor(StyleR.color.fn_text_disabled))
            binding.llHide.setOnClickListener(null)
            binding.tvHide.isEnabled = false
            binding.tvHideLable.setTextColor(ThemeSkinService.getInstance().getCurrentThemeSkinPack().getColor(StyleR.color.fn_text_disabled))
            binding.llRemove.setOnClickListener(null)
            binding.tvRemove.isEnabled = false
            binding.tvRemoveLable.setTextColor(ThemeSkinService.getInstance().getCurrentThemeSkinPack().getColor(StyleR.color.fn_text_disabled))
        } else {
            if (selectedPersons.size <= 1) {
                binding.llMerge.setOnClickListener(null)
                binding.tvMerge.isEnabled = false
                binding.tvMergeLable.setTextColor(ThemeSkinService.getInstance().getCurrentThemeSkinPack().getColor(StyleR.color.fn_text_disabled))
            } else {
                binding.llMerge.setOnClickListener(this)
                binding.tvMerge.isEnabled = true
                binding.tvMergeLable.setTextColor(ThemeSkinService.getInstance().getCurrentThemeSkinPack().getColor(StyleR.color.fn_text_default))
            }

            binding.tvHide.isEnabled = true
            binding.tvHideLable.setTextColor(ThemeSkinService.getInstance().getCurrentThemeSkinPack().getColor(StyleR.color.fn_text_default))
            binding.llHide.setOnClickListener(this)
            binding.tvRemove.isEnabled = true
            binding.tvRemoveLable.setTextColor(ThemeSkinService.getInstance().getCurrentThemeSkinPack().getColor(StyleR.color.fn_text_default))
            binding.llRemove.setOnClickListener(this)
        }
    }

    /**
     * 按钮点击事件
     */
    override fun onClick(v: View?) {
        // Only the merge, hide, remove and clear views use this listener; other ids are ignored.
        when (v?.id) {
            R.id.llMerge -> {
                // The dialog gets the current selection. On confirm, a non-null value is passed to
                // mergePerson with the selected persons, and the outcome arrives on mergeResult.
                MergePersonCommitDialog(this@PersonsActivity, StyleR.style.inputDialog).apply {
                    setData(this@PersonsActivity, selectedPersons)
                    onConfirm = {
                        if (it != null) {
                            viewModel.mergePerson(it, selectedPersons)
                        }
                    }
                }.show()
            }

            R.id.llHide -> {
                val dialog = CommonDialog(this@PersonsActivity, CommonDialog.DialogType.Normal, 17, 8)
                dialog.setTitle(getString(R.string.explore_hide_person_title))
                dialog.setMessage(getString(R.string.explore_hide_person_tip))
                dialog.setCancelText(getString(R.string.cancel))
                dialog.setConfirmText(getString(R.string.explore_hide_person_confirm))
                dialog.setButtonListener(object : CommonDialog.ButtonListener {
                    override fun onCancelButtonClick() {
                    }

                    override fun onConfirmButtonClick() {
                        // Ids are sent in selection order.
                        viewModel.hidePerson(selectedPersons.map { it.id })
                    }
                })
                dialog.show()
            }

            R.id.llRemove -> {
                val dialog = CommonDialog(this@PersonsActivity, CommonDialog.DialogType.Normal, 17, 8)
                dialog.setTitle(getResString(R.string.explore_remove_person_title))
                dialog.setMessage(getResString(R.string.explore_remove_person_tip))
                dialog.setCancelText(getResString(R.string.cancel))
                dialog.setConfirmText(getResString(R.string.explore_remove_person_confirm))
                dialog.setButtonListener(object : CommonDialog.ButtonListener {
                    override fun onCancelButtonClick() {
                    }

                    override fun onConfirmButtonClick() {
                        // Ids are sent in selection order. The outcome arrives on removeResult.
                        viewModel.removePerson(selectedPersons.map { it.id })
                    }
                })
                dialog.show()
            }

            R.id.tvClear -> {
                // Clearing the text fires the text watcher, which resets the filter and the empty
                // view.
                binding.etSearch.setText("")
                binding.etSearch.clearFocus()
                // 收起软键盘
                binding.etSearch.clearFocus()
                // The keyboard is hidden with the search field's window token.
                val imm = binding.etSearch.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
            }

            else -> {}
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding.mRefresh.applyLoadingAnimation(this)
        val displayMetrics = DisplayMetrics()
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        // The column count is worked out again with the same 600dp rule, and the full rebind lets
        // cells take their new widths.
        layoutManager!!.spanCount = if (getScreenPixels(wm, displayMetrics) > 600 * displayMetrics.density) 6 else 3
        adapter?.apply { notifyDataSetChanged() }
    }

    override fun onNetwork() {
        super.onNetwork()
        // Shows the loading state and loads the persons again.
        showLoading()
        viewModel.loadPersons()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
