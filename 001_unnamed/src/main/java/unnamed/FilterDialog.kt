/*
 * Builds a photo-search filter dialog from a flat list of Filter objects and writes the user's
 * choices back into searchRequest.filtersMap. onBindView groups the filters by filterName into
 * per-category lists. onInitViews reads the current request, preselects matching tags and fills
 * each category container. Tag callbacks keep selectedFilters up to date, holding one entry per
 * filterName. The confirm button then makes the request's map match that working copy, and reset
 * closes the dialog without touching the request.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.welririx.trimphotolib.bean.Filter
import com.welririx.trimphotolib.bean.SearchRequest
import com.welririx.trimphotolib.databinding.DialogFilterBinding
import com.welririx.trimphotolib.views.CommonCheckTag
import com.welririx.trimphotolib.views.CommonTag
import com.welririx.trimphotolib.views.SingleSelectFlexboxLayout
import kotlinx.coroutines.launch

/**
 * The dialog is its own listener for the flex-box tags, the check tags and the reset and confirm
 * buttons, so every selection change flows into the same selectedFilters map.
 */
class FilterDialog(
    context: Context,
    themeResId: Int
) : BaseAdaptPadDialog<DialogFilterBinding>(
    context,
    themeResId
), SingleSelectFlexboxLayout.OnSelectChangeListener, CommonCheckTag.OnTagClickListener , View.OnClickListener {

    /**
     * Working copy of the selections, keyed by filterName. Selecting a tag whose filterName is
     * already present replaces the old value, so each category holds at most one value. It is
     * seeded from the request in onInitViews and written back only on confirm.
     */
    private val selectedFilters = LinkedHashMap<String, Any>()
    lateinit var mContext: Context
    var filters: List<Filter> = emptyList()
    var searchRequest: SearchRequest? = null
    /**
     * Per-category lists built by onBindView. A category missing from filters stays null, and its
     * container is then left without tags.
     */
    private var collectList: ArrayList<Filter>? = null
    private var noAlbumList: ArrayList<Filter>? = null
    private var noTagList: ArrayList<Filter>? = null
    private var noGeoList: ArrayList<Filter>? = null
    private var fileTypeList: ArrayList<Filter>? = null
    private var personList: ArrayList<Filter>? = null
    private var photoDateList:ArrayList<Filter>? = null
    /**
     * Month and city entries are created empty and only appended to in onBindView. Each entry has
     * its parent's filterName and filterValue, with a single-element subFilter list that holds one
     * month or city.
     */
    private var photoMonthSubFilters:ArrayList<Filter>? = ArrayList()
    private var cityList:ArrayList<Filter>? = null
    private var citySubFilters:ArrayList<Filter>? = ArrayList()
    private var albumNameList:ArrayList<Filter>? = null
    private var photoTagList:ArrayList<Filter>? = null

    /**
     * Person choice kept apart from selectedFilters; on confirm it alone decides the Person entry
     * in the request.
     */
    var selectedPersonFilter:Filter? = null
    var personAdapter:FilterAdapter? = null

    /**
     * Turns a flex-box tag toggle into a selectedFilters update. Parent tags (year or country)
     * carry no subFilter, while month and city tags carry the same filterName as their parent plus
     * one subFilter. Trace: selecting year 2023 stores the bare 2023 filter and shows its months.
     * Selecting February then overwrites that key with {2023, [February]}, and deselecting
     * February puts the bare 2023 filter back.
     */
    override fun onSelectChanged(buttonView: View) {

        val photoMonthOptionList = photoMonthSubFilters
        val cityOptionList = citySubFilters
        val selectedFiltersInner = selectedFilters

        if (buttonView is CommonTag) {
            if (buttonView.isSelected) {
                selectedFiltersInner[buttonView.filter.filterName] = buttonView.filter

                // Only a parent tag, which has no subFilter, opens the month or city row. It shows
                // the sub-entries whose filterValue equals the parent's value.
                if(buttonView.filter.subFilter == null) {
                    if (buttonView.filter.filterName == FilterKey.PhotoDate.key) {
                        mBinding.tvMonthTitle.visibility = View.VISIBLE
                        mBinding.photoMonthGroup.visibility = View.VISIBLE
                        val tmpFilterList = photoMonthOptionList?.filter {
                            it.filterValue == buttonView.filter.filterValue
                        }?.toCollection(ArrayList<Filter>())
                        populateSubGroup(mBinding.photoMonthGroup, tmpFilterList, null)
                    }
                    else if(buttonView.filter.filterName == FilterKey.PhotoLocation.key) {
                        mBinding.tvCityTitle.visibility = View.VISIBLE
                        mBinding.cityGroup.visibility = View.VISIBLE
                        val tmpFilterList = cityOptionList?.filter {
                            it.filterValue == buttonView.filter.filterValue
                        }?.toCollection(ArrayList<Filter>())
                        populateSubGroup(mBinding.cityGroup, tmpFilterList, null)
                    }
                }
            } else {
                if(buttonView.filter.filterName == FilterKey.PhotoDate.key) {
                    // The check relies on Filter equality. A hit means a month was deselected, so
                    // the year stays selected without a month. The `!!` expects photoDateList to
                    // hold a year with the same filterValue.
                    if(photoMonthOptionList?.contains(buttonView.filter)==true) {
                        val filterValue = photoDateList?.findLast { it.filterValue == buttonView.filter.filterValue }
                        selectedFiltersInner[FilterKey.PhotoDate.key] = filterValue!!
                        return
                    } else {
                        selectedFiltersInner.remove(FilterKey.PhotoDate.key)
                        mBinding.tvMonthTitle.visibility = View.GONE
                        mBinding.photoMonthGroup.visibility = View.GONE
                    }
                    return
                }

                if(buttonView.filter.filterName == FilterKey.PhotoLocation.key) {
                    if(cityOptionList?.contains(buttonView.filter)==true) {
                        val cityFilter = cityList?.findLast { it.filterValue == buttonView.filter.filterValue }
                        selectedFiltersInner[FilterKey.PhotoLocation.key] = cityFilter!!
                        return
                    } else {
                        selectedFiltersInner.remove(FilterKey.PhotoLocation.key)
                        mBinding.tvCityTitle.visibility = View.GONE
                        mBinding.cityGroup.visibility = View.GONE
                    }
                    return
                }

                // Every other category is simply dropped from the selection when its tag is
                // deselected.
                selectedFiltersInner.remove(buttonView.filter.filterName)
            }
        }
    }

    /**
     * Check tags (collect, no album, no tag, no geo) map one-to-one to a key. Two tags sharing a
     * filterName would overwrite each other's entry.
     */
    override fun onTagClick(view: CommonCheckTag) {
        val selectedFiltersInner = selectedFilters
        val selectedViewInner = view

        if (selectedViewInner.isSelected) {
            selectedFiltersInner[selectedViewInner.filter.filterName] = selectedViewInner.filter
        } else {
            selectedFiltersInner.remove(selectedViewInner.filter.filterName)
        }
    }

    override fun getDimAmount(): Float {
        return 0.7f
    }

    /**
     * Fills a month or city row. Old tags are removed first, because the row is refilled each time
     * a different year or country is picked. The container is made visible only when there are
     * entries; an empty or null list leaves its visibility unchanged.
     */
    fun populateSubGroup(container: LinearLayout, subFilters: ArrayList<Filter>?, filter: Filter?) {
        if (subFilters?.isNotEmpty() == true) {
            container.visibility = View.VISIBLE
        }
        container.removeAllViews()
        launch {
            createSubTagCoroutine(subFilters, filter, container)
        }
    }

    /**
     * Unlike populateSubGroup, this adds tags without clearing the container, so it is meant to
     * run once per container, from onInitViews.
     */
    fun populateGroup(container: LinearLayout, subFilters: ArrayList<Filter>?, filter: Filter?) {
        if (subFilters?.isNotEmpty() == true) {
            container.visibility = View.VISIBLE
        }
        launch {
            FilterTagCoroutine(this@FilterDialog, subFilters, filter, container).invoke(this)
        }
    }

    override fun getRootView(): View? {
        return null
    }

    override fun onBindView() {
        // Groups the flat list by filterName. The LinkedHashMap keeps the order in which each name
        // first appears, and the order within a group follows the input.
        val allFilters = LinkedHashMap<String, MutableList<Filter>>()
        filters.forEach { filter:Filter ->
            if (!allFilters.containsKey(filter.filterName)) {
                allFilters[filter.filterName] = mutableListOf()
            }
            allFilters[filter.filterName]?.add(filter)
        }

        collectList = allFilters[FilterKey.Collect.key]?.toCollection(ArrayList<Filter>())
        noAlbumList = allFilters[FilterKey.NoAlbum.key]?.toCollection(ArrayList<Filter>())
        noTagList = allFilters[FilterKey.NoTag.key]?.toCollection(ArrayList<Filter>())
        noGeoList = allFilters[FilterKey.NoGeo.key]?.toCollection(ArrayList<Filter>())
        fileTypeList = allFilters[FilterKey.FileType.key]?.toCollection(ArrayList<Filter>())
        personList = allFilters[FilterKey.Person.key]?.toCollection(ArrayList<Filter>())

        val tmpPhotoDateList = allFilters[FilterKey.PhotoDate.key]?.toCollection(ArrayList<Filter>())
        // Year entries are copied with no subFilter, so a year tag is recognised as a parent in
        // onSelectChanged.
        photoDateList = tmpPhotoDateList?.map{
            Filter(it.filterName, it.filterValue, "", null)
        }?.toCollection(ArrayList<Filter>())
        // Flattens each year into one entry per month. Example: year 2023 with months [Jan, Feb]
        // becomes {2023,[Jan]} and {2023,[Feb]}.
        tmpPhotoDateList?.forEach { filter->
            filter.subFilter?.forEach {
                photoMonthSubFilters?.add(
                    Filter(filter.filterName, filter.filterValue,"",
                        listOf(it))
                )
            }
        }

        val tmpCityList = allFilters[FilterKey.PhotoLocation.key]?.toCollection(ArrayList<Filter>())
        // Unlike the other lists, cityList falls back to an empty list when there are no location
        // filters.
        cityList = tmpCityList?.map{
            Filter(it.filterName, it.filterValue, "", null)
        }?.toCollection(ArrayList<Filter>())?: arrayListOf()
        tmpCityList?.forEach { filter->
            filter.subFilter?.forEach {
                citySubFilters?.add(
                    Filter(filter.filterName, filter.filterValue,"",
                        listOf(it))
                )
            }
        }

        albumNameList = allFilters[FilterKey.AlbumName.key]?.toCollection(ArrayList<Filter>())
        photoTagList = allFilters[FilterKey.PhotoTag.key]?.toCollection(ArrayList<Filter>())
    }

    override fun onBindListeners() {
        mBinding.reset.setOnClickListener(this);
        mBinding.confirm.setOnClickListener(this);
    }

    override fun onInitViews() {
        val context = this.mContext
        // Reads mContext, which must be assigned before this runs. It uses the category lists
        // filled by onBindView, which are still null before that call.
        super.onInitViews()

        // Each `as? Filter` yields null when the request has no entry for that key or holds a
        // non-Filter value under it, and such a category starts unselected.
        val collectFilter = searchRequest?.filtersMap?.get(FilterKey.Collect.key) as? Filter
        val noAlbumFilter = searchRequest?.filtersMap?.get(FilterKey.NoAlbum.key) as? Filter
        val noTagFilter = searchRequest?.filtersMap?.get(FilterKey.NoTag.key) as? Filter
        val noGeoFilter = searchRequest?.filtersMap?.get(FilterKey.NoGeo.key) as? Filter
        searchRequest?.filtersMap?.get(FilterKey.FileDir.key)
        val fileTypeFilter = searchRequest?.filtersMap?.get(FilterKey.FileType.key) as? Filter
        val personFilter = searchRequest?.filtersMap?.get(FilterKey.Person.key) as? Filter
        val yearsFilter = searchRequest?.filtersMap?.get(FilterKey.PhotoDate.key) as? Filter
        val monthFilter = yearsFilter?.subFilter?.get(0)
        val countryFilter = searchRequest?.filtersMap?.get(FilterKey.PhotoLocation.key) as? Filter
        val cityFilter = countryFilter?.subFilter?.get(0)
        val albumFilter = searchRequest?.filtersMap?.get(FilterKey.AlbumName.key) as? Filter
        val tagFilter = searchRequest?.filtersMap?.get(FilterKey.PhotoTag.key) as? Filter

        val options = searchRequest?.filtersMap

        // Copying the whole request map means categories the user leaves alone are kept on
        // confirm.
        options?.let {
            selectedFilters.putAll(it)
        }

        val stuffGroup = mBinding.stuffGroup

        // The shared "stuff" row is shown if any of its four sources has entries.
        if(collectList?.isNotEmpty()==true || noAlbumList?.isNotEmpty()==true || noTagList?.isNotEmpty()==true || noGeoList?.isNotEmpty()==true) {
            stuffGroup.visibility = View.VISIBLE
        }

        collectList?.forEach {
            val tag = CommonCheckTag(context, it).apply {
                id = View.generateViewId()
                setOnTagClickListener(this@FilterDialog)
                // A check tag starts selected when its filterValue equals the value already in the
                // request for its category.
                this.isSelected = this.filter.filterValue == collectFilter?.filterValue
            }
            mBinding.layoutStuff.addView(tag)
        }

        noAlbumList?.forEach {
            val tag = CommonCheckTag(context, it).apply {
                id = View.generateViewId()
                setOnTagClickListener(this@FilterDialog)
                this.isSelected = this.filter.filterValue == noAlbumFilter?.filterValue
            }
            mBinding.layoutStuff.addView(tag)
        }

        noTagList?.forEach {
            val tag = CommonCheckTag(context, it).apply {
                id = View.generateViewId()
                setOnTagClickListener(this@FilterDialog)
                this.isSelected = this.filter.filterValue == noTagFilter?.filterValue
            }
            mBinding.layoutStuff.addView(tag)
        }

        noGeoList?.forEach {
            val tag = CommonCheckTag(context, it).apply {
                id = View.generateViewId()
                setOnTagClickListener(this@FilterDialog)
                this.isSelected = this.filter.filterValue == noGeoFilter?.filterValue
            }
            mBinding.layoutStuff.addView(tag)
        }

        populateGroup(mBinding.fileTypeGroup, fileTypeList, fileTypeFilter)
        val personGroup = mBinding.layoutPersonType

        val personListInner = personList
        // The person RecyclerView's parent is shown only when there are person filters.
        if(personListInner?.isNotEmpty()==true){
            (personGroup.parent as ViewGroup).visibility = View.VISIBLE
        }

        personAdapter = FilterAdapter(context).apply {
            onItemClickListener = FilterItemClickListener(this@FilterDialog)
        }
        val lm = LinearLayoutManager(context)
        lm.orientation = LinearLayoutManager.HORIZONTAL
        mBinding.layoutPersonType.addItemDecoration(SpacingItemDecoration(
            DensityUtils.dp2px(context,8f))
        )
        mBinding.layoutPersonType.adapter = personAdapter
        mBinding.layoutPersonType.layoutManager = lm
        // Both the adapter's items list and submitList receive the same list. The current person
        // is then marked by matching filterBindingValue, with an empty string when there is none,
        // and the rows are refreshed with the Notify_Check payload.
        if(personListInner != null) {
            personAdapter?.let {
                it.items.clear()
                it.items.addAll(personListInner)
                it.submitList(personListInner)
            }
            selectedPersonFilter = personFilter
            personAdapter?.let {
                it.selectedValue = personFilter?.filterBindingValue?:""
                it.notifyItemRangeChanged(
                    0,
                    it.items.size,
                    NotifyType.Notify_Check
                )
            }
        }

        populateGroup(mBinding.photoYearsGroup, photoDateList, yearsFilter)
        populateGroup(mBinding.countryGroup, cityList, countryFilter)
        populateGroup(mBinding.albumGroup, albumNameList, albumFilter)
        populateGroup(mBinding.tagsGroup, photoTagList, tagFilter)

        // If the request already has a year, its month row is rebuilt at once and monthFilter is
        // passed in as the value to preselect.
        yearsFilter?.let {
            val tmpFilterList = photoMonthSubFilters?.filter {
                it.filterValue == yearsFilter.filterValue
            }?.toCollection(ArrayList<Filter>())
            populateSubGroup(mBinding.photoMonthGroup, tmpFilterList, monthFilter)
        }

        countryFilter?.let{
            val tmpFilterList = citySubFilters?.filter {
                it.filterValue == countryFilter.filterValue
            }?.toCollection(ArrayList<Filter>())
            populateSubGroup(mBinding.cityGroup, tmpFilterList, cityFilter)
        }
    }

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        // The edited attributes object is assigned back to the window so that the new height,
        // dialogHeight, takes effect.
        window?.attributes?.apply {
            height = dialogHeight
        }.also {
            window?.attributes = it
        }
    }

    override fun onClick(v: View?) {
        val options = selectedFilters

        when(v) {
            // Reset discards every change made in the dialog, because the request is written only
            // on confirm.
            mBinding.reset -> {
                dismiss()
            }
            mBinding.confirm -> {
                // Writes every current selection into the request map, adding keys that are new.
                options.keys.forEach { filterKey ->
                    val filterValue = options[filterKey]
                    filterValue?.let {
                        searchRequest?.filtersMap?.put(filterKey, it)
                    }
                }

                // Keys missing from selectedFilters are collected first and removed afterwards,
                // since removing from a map while iterating its key set can throw
                // ConcurrentModificationException.
                val keysToRemove = ArrayList<String>()
                searchRequest?.filtersMap?.keys?.forEach { key ->
                    if (!options.containsKey(key)) {
                        keysToRemove.add(key)
                    } else {
                        options[key]?.let {
                            searchRequest?.filtersMap?.put(key, it)
                        }
                    }
                }
                keysToRemove.forEach {
                    searchRequest?.filtersMap?.remove(it)
                }

                // selectedPersonFilter overrides whatever Person value the loops above wrote. When
                // it is null, the run block drops the Person key.
                selectedPersonFilter?.let {
                    searchRequest?.filtersMap?.put(it.filterName, it)
                }?:run {
                    val keysToRemove1 = ArrayList<String>()
                    searchRequest?.filtersMap?.keys?.forEach { key ->
                        if(key == FilterKey.Person.key) {
                            keysToRemove1.add(key)
                        }
                    }
                    keysToRemove1.forEach {
                        searchRequest?.filtersMap?.remove(it)
                    }
                }

                dismiss()
            }
        }
    }

}
