/*
 * Runs the search screen: a text field capped at 20 characters, a debounced live search, a list of
 * filter suggestions, and a per-user history of past keywords shown as chips. Typing schedules
 * viewModel.search 300 ms after the last change. The keyboard search key and history chips call
 * performSearch at once, and the tvAi and tvClear buttons call searchAI and searchGemini. The
 * loading spinner is shown by performSearch and selectTag and hidden on each filterResults
 * emission. History is a JSON map from keyword to save time in AlbumPrefs, written by
 * saveSearchHistory and turned into chips by refreshSearchHistory.
 */
package unnamed

import com.welririx.libframework.framework.base.BaseVMFragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxLayout
import com.welririx.libstyle.R.color
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.SuggestFilterResult.FilterItem
import com.welririx.trimphotolib.databinding.FragmentSearchBinding
import java.util.Locale

class SearchFragment : BaseVMFragment<FragmentSearchBinding, ExploreViewModel>() {
    private val tag = "SearchFragment"
    private val mainHandler = Handler(Looper.getMainLooper())
    private var adapter: FilterItemAdapter? = null

    /**
     * Tapping outside the content (the root view) and pressing back both finish the host activity
     * rather than popping the fragment.
     */
    override fun initEvent() {
        super.initEvent()
        binding.root.setOnClickListener {
            activity?.finish()
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activity?.finish()
                }
            })
    }

    override fun initObserve() {
        super.initObserve()
        flowLaunch {
            // flowWithLifecycle collects only while the lifecycle is at least STARTED. Each
            // emission hides the spinner, but results are not shown while the field is empty, so a
            // late result cannot bring the list back after the text was cleared.
            viewModel.exploreData.filterResults.flowWithLifecycle(lifecycle).collect {
                binding.pbLoading.setVisibility(View.GONE)
                if (binding.etSearch.text.isEmpty()) {
                    return@collect
                }
                binding.rvFilter.setVisibility(View.VISIBLE)
                adapter?.submitList(it)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.searchHost = this
        with(binding) {
            tvCancel.setOnClickListener {
                activity?.finish()
            }
            ivClear.setOnClickListener {
                etSearch.setText("")
            }
            tvAi.setOnClickListener {
                // 点击搜索按钮的逻辑
                val searchText = binding.etSearch.text?.extractPlainText().toString().trim()
                if (searchText.isNotEmpty()) {
                    // 保存到搜索历史
                    saveSearchHistory(searchText)
                    // 刷新搜索历史显示
                    refreshSearchHistory()
                }
                // Unlike the tvClear handler, this one still calls searchAI when the trimmed text
                // is empty; it only skips saving history.
                viewModel.searchAI(this@SearchFragment, searchText)
            }
            tvClear.setOnClickListener {
                // 点击搜索按钮的逻辑
                val searchText = binding.etSearch.text?.extractPlainText().toString().trim()
                if (searchText.isNotEmpty()) {
                    // 保存到搜索历史
                    saveSearchHistory(searchText)
                    // 刷新搜索历史显示
                    refreshSearchHistory()
                }
                // History is saved before this check, so an empty query only shows the toast and
                // never reaches searchGemini.
                if (searchText.isEmpty()) {
                    // 显示空内容提示
                    showToast(getString(R.string.search_no_content))
                    return@setOnClickListener
                }
                viewModel.searchGemini(this@SearchFragment, searchText)
            }
            etSearch.onFocusChangeListener =
                View.OnFocusChangeListener { _, _ ->
                }
            etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Example: typing a 21st character cuts the text to its first 20 and moves the
                    // cursor to the end, then shows the tip. setText runs this watcher again with
                    // 20 characters, and that call takes the else branch, so the cut text is what
                    // gets searched.
                    val maxInputLength = 20
                    val key = if (binding.etSearch.text?.extractPlainText().toString().length > maxInputLength) {
                        val newText = binding.etSearch.text?.extractPlainText().toString().substring(0, maxInputLength)
                        binding.etSearch.setText(
                            Editable.Factory()
                                .newEditable(newText)
                        )
                        binding.etSearch.setSelection(binding.etSearch.text.length)
                        showToast(getString(R.string.search_keyword_limit_tip))
                        newText
                    }else {
                        binding.etSearch.text?.extractPlainText().toString()
                    }
                    // Empty text brings back the history area and the tvAi button and hides the
                    // suggestion list and spinner.
                    if (TextUtils.isEmpty(key)) {
                        binding.tvClear.setVisibility(View.GONE)
                        binding.tvAi.setVisibility(View.VISIBLE)
                        binding.rvFilter.setVisibility(View.GONE)
                        binding.rlSearchHistory.setVisibility(View.VISIBLE)
                        binding.pbLoading.setVisibility(View.GONE)
                    }else{
                        if (binding.rlSearchHistory.visibility != View.GONE) binding.rlSearchHistory.setVisibility(View.GONE)
                        if (binding.tvAi.visibility != View.GONE) binding.tvAi.setVisibility(View.GONE)
                        if (binding.tvClear.visibility != View.VISIBLE) binding.tvClear.setVisibility(View.VISIBLE)
                        // This is the debounce. Each change drops every pending post on
                        // mainHandler, which is used only here. For example, typing "abc" within
                        // 300 ms of each keystroke sends one search, for "abc".
                        mainHandler.removeCallbacksAndMessages(null)
                        mainHandler.postDelayed({
                            TrimLogger.debug("SearchActivity", "[searchQuery] 收到搜索: $key")
                            viewModel.search(key)
                        }, 300)
                    }
                }
            })
            // The editor listener below treats the IME search action and an Enter key-down the
            // same. It saves non-empty text to history, then runs performSearch even for empty
            // text, and returns true so the event counts as handled.
            etSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH

            // 设置键盘搜索按钮监听器
            etSearch.setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
                ) {
                    // 点击搜索按钮的逻辑
                    val searchText = binding.etSearch.text?.extractPlainText().toString().trim()
                    if (searchText.isNotEmpty()) {
                        // 保存到搜索历史
                        saveSearchHistory(searchText)
                        // 刷新搜索历史显示
                        refreshSearchHistory()
                    }
                    performSearch(searchText)
                    true
                } else {
                    false
                }
            }

            // 初始化搜索历史
            refreshSearchHistory()
        }
        // A tapped suggestion goes to selectTag with the field's text at the moment of the tap.
        adapter = FilterItemAdapter()
        adapter?.setOnItemClickListener { filterAdapter, _, position ->
            (filterAdapter.getItem(position) as FilterItem?)?.let { filterItem ->
                selectTag(filterItem, binding.etSearch.text?.extractPlainText().toString())
            }
        }
        binding.rvFilter.layoutManager = LinearLayoutManager(requireContext())
        binding.rvFilter.addItemDecoration(
            SpacingItemDecoration(0, DensityUtils.dpToPx(requireContext(), 24f))
        )
        binding.rvFilter.adapter = adapter
        // Posting waits until the field is attached, so the keyboard request has a view to focus.
        binding.etSearch.post {
            showKeyboard(requireContext(), binding.etSearch)
        }
    }

    /**
     * plainText is the text read before the field is cleared below. Clearing runs the watcher's
     * empty branch, and then a non-empty plainText switches the buttons back to tvClear and hides
     * the history again.
     */
    private fun selectTag(item: FilterItem, plainText: String) {
        if (binding.pbLoading.visibility != View.VISIBLE) {
            binding.pbLoading.setVisibility(View.VISIBLE)
        }
        binding.etSearch.setText("")
        val langValue = Locale.getDefault().toLanguageTag()
        viewModel.updateSelectTags(item, langValue)
        
        // 检查plainText是否为空，如果输入框为空则显示tvAi，否则显示tvClear
        if (TextUtils.isEmpty(plainText)) {
            binding.tvClear.setVisibility(View.GONE)
            binding.tvAi.setVisibility(View.VISIBLE)
            binding.rvFilter.setVisibility(View.GONE)
            binding.rlSearchHistory.setVisibility(View.VISIBLE)
        } else {
            if (binding.rlSearchHistory.visibility != View.GONE) binding.rlSearchHistory.setVisibility(View.GONE)
            if (binding.tvAi.visibility != View.GONE) binding.tvAi.setVisibility(View.GONE)
            if (binding.tvClear.visibility != View.VISIBLE) binding.tvClear.setVisibility(View.VISIBLE)
        }
    }

    /** Puts [keyword] first in the search history (at most ten words, the oldest dropped). */
    private fun saveSearchHistory(keyword: String) {
        // The preference key is scoped by UserSession, so each user has a separate history under
        // the same base name.
        val key = UserSession.userKey("search_history")
        val saved = AlbumPrefs.getInstance().getString(key, "")
        @Suppress("UNCHECKED_CAST")
        val map = if (saved.isNullOrEmpty()) HashMap() else JsonParser.fromJson(saved, HashMap::class.java) as HashMap<String, String>
        // A repeated keyword only gets a new timestamp, so the map grows only for new words.
        map[keyword] = System.currentTimeMillis().toString()
        // With eleven entries after an insert, the one with the smallest timestamp string is
        // removed, leaving ten. Millisecond strings of equal length compare in the same order as
        // their numbers.
        if (map.size > 10) map.remove(map.minByOrNull { it.value }?.key)
        AlbumPrefs.getInstance().putString(JsonParser.toJson(map), key)
    }

    /**
     * 显示搜索历史
     */
    private fun showSearchHistory(searchHistoryJson: String) {
        // 清空现有的搜索历史项目
        binding.flHistoryItems.removeAllViews()

        // The stored JSON is read back as keyword to timestamp-string pairs, the format
        // saveSearchHistory writes.
        @Suppress("UNCHECKED_CAST")
        val historyMap = JsonParser.fromJson(searchHistoryJson, HashMap::class.java) as HashMap<String, String> // 将JSON字符串转换为HashMap

        // 按值排序（降序）
        val sortedEntries = historyMap.entries.sortedWith { entry1, entry2 ->
            val time1 = entry1.value
            val time2 = entry2.value
            // 降序排序
            compareValues(time2, time1)
        }

        // 为每个搜索历史项目创建视图
        for (entry in sortedEntries) {
            val searchQuery = entry.key

            // 创建新的搜索历史按钮
            val button = AppCompatTextView(requireContext())
            // Each keyword becomes one chip. It is capped at 160dp wide with an ending ellipsis,
            // so long keywords stay on one line.
            button.text = searchQuery

            SkinViewUtils.setBackgroundSkin(R.drawable.bg_search_history_item, button)
            button.gravity = Gravity.CENTER
            button.setMaxLines(1)
            // 左右12dp，上下0
            button.setPadding(
                DensityUtils.dpToPx(requireContext(), 12f), 0, DensityUtils.dpToPx(requireContext(), 12f), 0
            )

            SkinViewUtils.setTextColorSkin(button, color.fn_text_default)
            // 设置最大宽度防止文字过长
            button.maxWidth = DensityUtils.dpToPx(requireContext(), 160f) // 最大宽度为160dp
            button.ellipsize = TextUtils.TruncateAt.END // 超出部分显示省略号
            // The size is given in pixels converted from 14sp, so it follows the user's font
            // scale.
            button.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, DensityUtils.spToPx(requireContext(), 14f).toFloat()
            )

            // 添加点击事件
            button.setOnClickListener {
                // 点击搜索历史项目，直接执行搜索
                binding.etSearch.setText(searchQuery)
                // setText above also runs the watcher, which schedules the debounced
                // viewModel.search. performSearch below then starts the quick filter at once.
                binding.etSearch.setSelection(binding.etSearch.text.length)

                // 执行搜索
                performSearch(searchQuery)
            }

            // 将按钮添加到FlexboxLayout
            binding.flHistoryItems.addView(
                button, FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        DensityUtils.dpToPx(requireContext(), 32f)
                    )
                )
            )
        }

    }

    /**
     * 刷新搜索历史显示
     */
    private fun refreshSearchHistory() {
        // This reads the same user-scoped key that saveSearchHistory writes. A missing or empty
        // value hides the whole history area.
        val historyJson = AlbumPrefs.getInstance().getString(UserSession.userKey("search_history"), "")
        if (historyJson.isNullOrEmpty()) {
            // 没有搜索历史，隐藏整个搜索历史区域
            binding.rlSearchHistory.setVisibility(View.GONE)
        } else {
            // 有搜索历史，显示搜索历史区域
            binding.rlSearchHistory.setVisibility(View.VISIBLE)
            showSearchHistory(historyJson)
        }
    }

    /**
     * 执行搜索
     */
    private fun performSearch(searchQuery: String?) {
        // The spinner stays until the next filterResults emission hides it. A null query is sent
        // as an empty string.
        if (binding.pbLoading.visibility != View.VISIBLE) {
            binding.pbLoading.setVisibility(View.VISIBLE)
        }
        // quickly filter
        viewModel.resetDataToQuicklyFilter(searchQuery ?: "", true)
    }
}
