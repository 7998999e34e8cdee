/*
 * Runs a search screen where the user types a keyword (capped at 20 characters), picks a
 * suggestion, or taps a saved history word, and each of these paths opens SearchResultActivity
 * with the view model's request extended and then finishes. Typing is debounced through a
 * main-thread handler: after a 300 ms pause, searchDelayed asks SearchViewModel for suggestions,
 * and initObserve collects them into filterAdapter. History lives in AlbumPrefs under
 * UserSession.userKey("search_history") as a JSON map from word to timestamp string.
 * loadSearchHistory rebuilds the chips from that map, and onSearchAction, onHistoryClick and
 * clearHistory rewrite it.
 */
package com.welririx.trimphotolib.module.explore.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseNoTitleVmActivity
import com.welririx.trimphotolib.bean.Filter
import com.welririx.trimphotolib.bean.SearchRequest
import com.welririx.trimphotolib.bean.SuggestFilterResult
import com.welririx.trimphotolib.databinding.ActivitySearchBinding

import java.util.Comparator
import java.util.HashMap

import kotlinx.coroutines.launch

import unnamed.BaseListAdapter
import unnamed.DensityUtils
import unnamed.JsonUtils
import unnamed.KeyboardUtils
import unnamed.AlbumPrefs
import unnamed.SearchViewModel
import unnamed.SpacingItemDecoration
import unnamed.FilterItemAdapter as SuggestFilterAdapter
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.launch
import unnamed.showToast
import com.welririx.skin.service.ThemeSkinService

class SearchActivity : BaseNoTitleVmActivity<ActivitySearchBinding, SearchViewModel>() {

    private val tag = "SearchActivity"

    /**
     * Serves only the typing debounce, so removeCallbacksAndMessages(null) in afterTextChanged
     * cannot cancel unrelated work.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Registered as a field initializer, so the callback exists before the activity starts; every
     * result is routed to handleResult.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            handleResult(result)
        }

    /**
     * Finishes only when the result is RESULT_OK and its data carries "exit" set to true; any
     * other result, or a missing intent, leaves the screen open.
     */
    private fun handleResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                if (it.getBooleanExtra("exit", false)) {
                    finish()
                }
            }
        }
    }

    /**
     * Null until initView creates it; searchDelayed and the suggestion collector use safe calls on
     * it.
     */
    private var filterAdapter: SuggestFilterAdapter? = null

    @SuppressLint("RestrictedApi")
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The view model reads the launching intent, where start stores the optional request under
        // "search_params".
        viewModel.parseIntent(intent)
        initRootListener()
        binding.tvCancel.setOnClickListener { view ->
            onCancelClick(view)
        }
        binding.ivClear.setOnClickListener { view ->
            this.clearHistory(view)
        }
        binding.tvAi.setOnClickListener { view ->
            onAiClick(view)
        }
        binding.tvClear.setOnClickListener { view ->
            onClearTextClick(view)
        }
        binding.etSearch.setOnFocusChangeListener { view, hasFocus ->
            onSearchFocusChange(
                view,
                hasFocus
            )
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // A trimmed text over 20 characters, such as 25, is cut to its first 20. setText then
            // fires this watcher again, that second pass sees 20 characters and takes the else
            // branch, and the caret is moved to the end. A cut also drops leading and trailing
            // spaces.
            override fun afterTextChanged(s: Editable?) {
                val text: String
                if (binding.etSearch.text?.trim().toString().length > 20) {
                    text = binding.etSearch.text?.trim().toString().substring(0, 20)
                    binding.etSearch.setText(Editable.Factory().newEditable(text))
                    binding.etSearch.setSelection(binding.etSearch.text.length)
                    ToastUtils.showToast(getString(R.string.search_keyword_limit_tip))
                } else {
                    text = binding.etSearch.text?.trim().toString()
                }
                // An empty field brings back history and the AI button and hides suggestions and
                // the loader. A debounce already posted still fires, but searchDelayed re-reads
                // the field and does nothing when it is empty.
                if (TextUtils.isEmpty(text)) {
                    binding.tvClear.isVisible = false
                    binding.tvAi.isVisible = true
                    binding.rvFilter.isVisible = false
                    binding.rlSearchHistory.isVisible = true
                    binding.pbLoading.isVisible = false
                } else {
                    if (binding.rlSearchHistory.visibility != View.GONE) {
                        binding.rlSearchHistory.visibility = View.GONE
                    }
                    if (binding.tvAi.visibility != View.GONE) {
                        binding.tvAi.visibility = View.GONE
                    }
                    if (binding.tvClear.visibility != View.VISIBLE) {
                        binding.tvClear.visibility = View.VISIBLE
                    }
                    // Debounce: only query suggestions once typing pauses
                    handler.removeCallbacksAndMessages(null)
                    // Each keystroke clears the earlier pending call, so only a pause of 300 ms
                    // after the last change reaches searchDelayed.
                    handler.postDelayed({
                        searchDelayed()
                    }, 300)
                }
            }
        })
        // Makes the keyboard show a search action, which onSearchAction handles.
        binding.etSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH
        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            onSearchAction(v, actionId, event)
        }
        // Focusing here fires onSearchFocusChange, so the screen opens with the clear button in
        // place of the AI button.
        binding.etSearch.requestFocus()

        loadSearchHistory()

        filterAdapter = SuggestFilterAdapter()
        filterAdapter?.setOnItemClickListener { adapter, view, position ->
            onSuggestClick(adapter, view, position)
        }
        binding.rvFilter.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvFilter.addItemDecoration(SpacingItemDecoration(top = DensityUtils.dp2px(this, 24f)))
        binding.rvFilter.adapter = filterAdapter

    }

    /**
     * Reads the field when the delay expires rather than when the text changed. The loader shown
     * here is hidden by the suggestion collector in initObserve.
     */
    private fun searchDelayed() {
        val text = binding.etSearch.text?.trim().toString()
        if (text.isNotEmpty()) {
            filterAdapter?.keyword = text
            viewModel.searchSuggest(text)
            binding.pbLoading.visibility = View.VISIBLE
        }
    }

    private fun hideKeyboard(v: View) {
        KeyboardUtils.hideKeyboard(binding.etSearch)
    }

    override fun initObserve() {
        super.initObserve()
        // flowWithLifecycle pauses collection while the activity is below its started state. A
        // result that arrives after the field was cleared only hides the loader, so stale
        // suggestions never cover the history section.
        launch {
            viewModel.getSuggestFilters().getFlow().flowWithLifecycle(lifecycle).collect { list ->
                binding.pbLoading.isVisible = false
                if (binding.etSearch.text.trim().isEmpty()) {
                    return@collect
                }
                binding.rvFilter.isVisible = true
                filterAdapter?.submitList(list)
            }
        }
    }

    /**
     * The item is cast to FilterItem, and a null item or a null filterInfo does nothing. The
     * filter is stored under its filterName, missing binding values become "", and only the first
     * sub-filter is kept, wrapped in a one-element list.
     */
    private fun onSuggestClick(adapter: BaseListAdapter<*, *>, view: View, i: Int) {
        Log.d(tag, "initView: ${adapter.getItem(i)}")
        val item = adapter.getItem(i) as SuggestFilterResult.FilterItem?
        item?.let {
            val filterInfo = it.filterInfo ?: return
            SearchResultActivity.start(this, viewModel.getSearchRequest().apply {
                filtersMap[filterInfo.filterName] =
                    Filter(filterInfo.filterName, filterInfo.filterValue,
                        filterInfo.filterBindingValue ?: "",
                        if (!filterInfo.subFilters.isNullOrEmpty()) {
                            listOf(
                                Filter(
                                    filterInfo.subFilters?.get(0)?.filterName ?: "",
                                    filterInfo.subFilters?.get(0)?.filterValue,
                                    filterInfo.subFilters?.get(0)?.filterBindingValue ?: "",
                                    null
                                )
                            )
                        } else null
                    )
            })
            finish()
        }
    }

    /**
     * Setting empty text runs the watcher's empty branch, which restores the history view.
     */
    private fun onClearTextClick(view: View) {
        binding.etSearch.setText("")
    }

    /**
     * Toggles between the AI and clear buttons by focus, although the text watcher also sets both
     * buttons as text changes.
     */
    private fun onSearchFocusChange(view: View, gainFocus: Boolean) {
        binding.layoutSearch.isSelected = gainFocus
        if (gainFocus) {
            binding.tvAi.isVisible = false
            binding.tvClear.isVisible = true
        } else {
            binding.tvAi.isVisible = true
            binding.tvClear.isVisible = false
        }
    }

    /**
     * Returns true to consume the search action and false for every other editor action. An empty
     * or all-space word shows a toast and empties the field without leaving the screen.
     */
    private fun onSearchAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val word = binding.etSearch.text.toString().trim()
            if (word.isEmpty()) {
                ToastUtils.showToast(
                    getString(R.string.explore_search_keyword_empty)
                )
                binding.etSearch.setText("")

                return true
            }

            val savedHistoryWords =
                AlbumPrefs.getInstance().getString(UserSession.userKey("search_history"), "")
            // With no saved history, a new map holding only this word is written.
            if (savedHistoryWords.isNullOrEmpty()) {
                val map = HashMap<String, String>()
                map[word] = System.currentTimeMillis().toString()
                AlbumPrefs.getInstance().putString(JsonUtils.toJson(map), UserSession.userKey("search_history"))
            } else {
                // Searching a word that is already saved overwrites its timestamp, so no duplicate
                // entry is created. For example, ten saved words plus a new one gives a size of
                // 11, and the entry with the smallest timestamp is removed.
                val map = JsonUtils.fromJson(savedHistoryWords, HashMap::class.java) as HashMap<String, String>
                map[word] = System.currentTimeMillis().toString()
                // Keep at most 10 words by dropping the oldest one
                if (map.size > 10) {
                    // Timestamps are compared as strings, which matches numeric order only while
                    // they have the same number of digits.
                    val maxKey = map.minByOrNull { it.value }?.key
                    map.remove(maxKey)
                }
                AlbumPrefs.getInstance().putString(JsonUtils.toJson(map), UserSession.userKey("search_history"))
            }

            // The keyword goes into the request's filtersMap, with the word as both key and value.
            SearchResultActivity.start(this, viewModel.getSearchRequest().apply {
                filtersMap[word] = word
            })
            finish()
            return true
        }
        return false
    }

    /**
     * An empty or missing preference hides the section. Otherwise all chips are removed first so
     * that reloading after a change does not duplicate them.
     */
    private fun loadSearchHistory() {
        val savedHistoryWords = AlbumPrefs.getInstance().getString(UserSession.userKey("search_history"), "")
        if (savedHistoryWords.isNullOrEmpty()) {
            binding.rlSearchHistory.visibility = View.GONE
        } else {
            binding.rlSearchHistory.visibility = View.VISIBLE
            binding.flHistoryItems.removeAllViews()
            val map = JsonUtils.fromJson(savedHistoryWords, HashMap::class.java) as HashMap<String, String>
            // Sorted newest first by EntryValueComparator.
            val entries = map.entries.sortedWith(EntryValueComparator())
            entries.forEach {
                val key = it.key
                val view = createHistoryView(key)
                // Every chip shares this same map instance, so a click rewrites the whole history
                // with only its own timestamp changed.
                view.setOnClickListener { view1 ->
                    onHistoryClick(map, it, view1)
                }
                // Chips are a fixed 32 dp high and wrap their text width.
                binding.flHistoryItems.addView(
                    view,
                    FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        DensityUtils.dp2px(this, 32f)
                    )
                )
            }
        }
    }

    private fun initRootListener() {
        binding.root.setOnClickListener { v ->
            hideKeyboard(v)
        }
    }


    /**
     * Builds one single-line chip up to 160 dp wide, with an ellipsis at the end. Its text colour
     * comes from the current theme skin pack, and its 14 sp size is converted to pixels and set in
     * pixel units.
     */
    private fun createHistoryView(key: String): AppCompatTextView {
        val view = AppCompatTextView(this)
        view.text = key
        view.setBackgroundResource(R.drawable.bg_search_history_item)
        view.gravity = Gravity.CENTER
        view.maxLines = 1
        view.setPadding(DensityUtils.dp2px(this, 12f), 0, DensityUtils.dp2px(this, 12f), 0)
        view.setTextColor(ThemeSkinService.getInstance().currentThemeSkinPack.getColor(R.color.fn_text_default))
        view.maxWidth = DensityUtils.dp2px(this, 160f)
        view.ellipsize = TextUtils.TruncateAt.END
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.spToPx(this, 14f).toFloat())
        return view
    }

    /**
     * Refreshing the timestamp moves this word to the front the next time history loads. The
     * request is then extended the same way as a typed search.
     */
    private fun onHistoryClick(
        map: HashMap<String, String>,
        it: Map.Entry<String, String>,
        view: View
    ) {
        map[it.key] = System.currentTimeMillis().toString()
        AlbumPrefs.getInstance().putString(JsonUtils.toJson(map), UserSession.userKey("search_history"))
        SearchResultActivity.start(this, viewModel.getSearchRequest().apply {
            filtersMap[it.key] = it.key
        })
        finish()
    }

    /**
     * Compares the values in reverse string order, so larger (newer) timestamps come first.
     */
    class EntryValueComparator : Comparator<Map.Entry<String, String>> {
        override fun compare(
            o1: Map.Entry<String, String>,
            o2: Map.Entry<String, String>
        ): Int {
            return compareValues(o2.value, o1.value)
        }
    }

    private fun onAiClick(view: View) {
    }

    private fun onCancelClick(view: View) {
        finish()
    }

    /**
     * Writing "" makes loadSearchHistory take its empty branch and hide the section.
     */
    private fun clearHistory(view: View) {
        AlbumPrefs.getInstance().putString("", UserSession.userKey("search_history"))
        loadSearchHistory()
    }

    companion object {
        fun start(context: Context, request: SearchRequest? =null) {
            val intent = Intent(context, SearchActivity::class.java)
            // NEW_TASK lets callers start the screen from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The "search_params" extra is added only when a request is given; otherwise the view
            // model parses an intent that has no request.
            request?.let {
                intent.putExtra("search_params", it)
            }
            context.startActivity(intent)
        }
    }
}
