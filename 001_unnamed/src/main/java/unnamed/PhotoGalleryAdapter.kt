/*
 * Adapter for a photo gallery whose flat items list mixes header rows, normal photos, special
 * thumbnails and placeholders, while groupedPhotos maps each date key to that group's rows in list
 * order. The init block registers one delegate per ItemType ordinal. With no payload each delegate
 * does a full bind; otherwise it applies only the NotifyType payloads it knows. Selection is kept
 * in two places that the methods keep in step: the isSelected flag on each item and the
 * selectedItems set, capped at 1000, with each group header's flag derived from its photos.
 * Lookups by item use a uuid-to-position index that is rebuilt lazily only while indexDirty is
 * true, so code that changes items must set that flag. The coroutine scope is cancelled when the
 * adapter detaches from its RecyclerView.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.views.gallery.view.GalleryImageView
import com.welririx.trimphotolib.views.gallery.view.GalleryLayout
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlin.math.roundToInt
import com.welririx.trimphotolib.views.gallery.view.HeaderCheckClickListener
import com.welririx.trimphotolib.views.gallery.view.SelectChangedListener
import com.welririx.trimphotolib.views.gallery.view.SingleSelectListener

/**
 * RecyclerView adapter for the photo gallery, showing photos grouped under date headers.
 *
 * @property dateType Current grouping mode (day/month/year)
 * @property showDetail Passed to each photo view when it is bound
 * @property isSelectMode Whether multi-select mode is active
 * @property clickListener Callback for single-select changes
 * @property selectionListener Callback for selection change events
 * @property groupListener Callback for group header check click events
 */
class PhotoGalleryAdapter
    /**
     * JvmOverloads lets Java callers pass only the context, or the context and mode, and take the
     * defaults for the rest. The context must not be null, because it is asserted non-null when
     * the preload helper is built.
     */
    @JvmOverloads
    constructor(
        context: Context?,
        val galleryMode: GalleryMode = GalleryMode.NORMAL,
        private val selectModeType: SelectMode = SelectMode.MULTI,
    ) : BaseAdapter<PhotoItem>(null),
        GroupProvider {

        var onScrollListener: GalleryScrollListener? = null
        var groupListener: HeaderCheckClickListener? = null
        var showDetail = false
        var isSelectMode: Boolean = false
            set(value) {
                field = value
            }

        // Set by the gallery when select mode has just been entered or left
        var isSelectModeChanged = false

        // Date grouping mode for current display
        var dateType: PhotoGroupMode? = null

        // Callback for selection change events (invoked when selection state changes)
        var selectionListener: SelectChangedListener? = null

        // Callback for single-select changes
        var clickListener: SingleSelectListener? = null

        // Told when setAllPhotos has shown a new data set
        var loadListener: (() -> Unit)? = null

        // Fixed for the adapter's lifetime, since selectModeType is a constructor val.
        val choiceMode: SelectMode get() = selectModeType

        // ====== Internal state ======

        val scope = CoroutineScope(Job() + Dispatchers.Main)

        // Photo item list
        val items = ArrayList<PhotoItem>()

        // Group mapping
        val groupedPhotos: MutableMap<String, MutableList<PhotoItem>> =
            Collections.synchronizedMap(LinkedHashMap())

        // The 1000 is only the initial capacity; the 1000-photo cap is enforced by onItemClick and
        // selectGroup, not by the set. Header rows are never added, and iteration follows
        // selection order.
        val selectedItems: LinkedHashSet<PhotoItem> = LinkedHashSet(1000) // Selected photos, at most 1000
        // -1 when nothing is picked in single mode; otherwise the position of the one selected
        // row.
        private var singleSelectedIndex: Int = -1

        private val headerList = ArrayList<PhotoItem>()
        private val footerList = ArrayList<PhotoItem>()

        // Year labels of the shown photos and where each year starts (a fraction of the photos), set by setAllPhotos
        val yearHeaders = ArrayList<String>()
        // Renamed for Java because the default getter name would clash with getFooters(), which
        // already returns the footer rows.
        @get:JvmName("getYearFooters")
        val footers = ArrayList<Float>()

        /** The header rows, as the pages read them (the same list as [getHeaders]). */
        @get:JvmName("getHeaderRows")
        val headers: ArrayList<PhotoItem> get() = headerList

        // UUID -> position index (item.uuid -> index). Rebuilt when items change.
        private val uuidIndex = HashMap<Long, Int>()
        // While false, indexOfItem trusts the cached map, so a change to items that leaves this
        // false gives stale positions or -1.
        var indexDirty = true

        // Preloads and supplies item views
        private val viewHolderFactory = PreloadHelper(context!!)

        override fun getHeaders(): ArrayList<PhotoItem> = headerList

        // Ids follow position, not photo identity, so a row that moves gets a different id.
        override fun getItemId(position: Int): Long = position.toLong()

        // Asks the preload helper to prepare 50 views of the normal photo layout for this list;
        // obtainView later hands them out to the normal-row delegate.
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            val layoutId = R.layout.holder_normal_item
            viewHolderFactory.preload(recyclerView, layoutId, 50)
            recyclerView.context.getString(com.welririx.libstyle.R.string.icon_check_circle_fill)
            recyclerView.context.getString(com.welririx.libstyle.R.string.icon_circler)
        }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        scope.cancel()
    }

    override fun getFooters(): ArrayList<PhotoItem> = footerList

        /** Returns the currently selected photos, ordered by their position in the list. */
        fun getSelectedPhotos(): MutableList<PhotoItem> {
            // Rebuilding once up front keeps each indexOfItem call in the sort a map lookup. Items
            // no longer in the list get -1 and sort to the front. The isSelected filter drops set
            // entries whose flag was cleared elsewhere.
            rebuildUuidIndex()

            return selectedItems
                .filter { it.itemType == ItemType.Nomal && it.isSelected }
                .sortedBy { indexOfItem(it) }
                .toMutableList()
        }

        // True when the key is unknown, when the group holds only headers, or when every
        // non-header row among its first 1000 has a photoDetail; rows past the 1000th are not
        // checked. Example: a header plus 3 photos, one with a null detail, gives false.
        fun isGroupDetailLoaded(groupKey: String): Boolean {
            val group = groupedPhotos[groupKey] ?: return true
            val body = group.take(1000).filter { it.itemType != ItemType.Header }
            if (body.isEmpty()) return true
            return body.none { it.photoDetail == null }
        }

        // Does nothing outside select mode. It clears both selection stores, the set and every
        // item's flag, then sends Notify_Normal, so headers hide their check and photos refresh
        // their overlays without reloading images.
        fun clearSelectMode() {
            if (!isSelectMode) return
            isSelectMode = false
            selectedItems.clear()
            items.forEach { it.isSelected = false }
            notifyItemRangeChanged(0, items.size, NotifyType.Notify_Normal)
        }

        // When two items share a uuid, the later position wins. The flag is cleared only after the
        // map is fully built.
        fun rebuildUuidIndex() {
            if (!indexDirty) return
            uuidIndex.clear()
            for (i in items.indices) {
                uuidIndex[items[i].uuid] = i
            }
            indexDirty = false
        }

        /**
         * Adapter position (includes header) -> list position (excludes header).
         */
        fun positionWithoutHeaders(position: Int): Int {
            // Counts the header rows before position, so the cost grows with position, and a
            // position past items.size throws. Example: with headers at 0 and 10, position 12
            // gives 12 - 2 = 10.
            var headerCount = 0
            for (i in 0 until position) {
                if (items[i].itemType == ItemType.Header) headerCount++
            }
            return position - headerCount
        }

        /** Returns the position of the item in the list, or -1 if not found. */
        fun indexOfItem(item: PhotoItem?): Int {
            // Matches by uuid, not by reference, so a different PhotoItem object with the same
            // uuid finds the listed row.
            if (item == null) return -1
            rebuildUuidIndex()
            return uuidIndex[item.uuid] ?: -1
        }

        /**
         * Refreshes a single item in the list by its [PhotoItem], with optional payload.
         */
        fun refreshItem(item: PhotoItem?, payload: Any? = null): Boolean {
            // Returns false without notifying when the item is not listed. A null payload rebinds
            // the whole row; a payload lets the delegate update only what it names.
            val idx = indexOfItem(item)
            if (idx < 0) return false
            if (payload == null) {
                notifyItemChanged(idx)
            } else {
                notifyItemChanged(idx, payload)
            }
            return true
        }

        /** Refreshes a single item in the list by photo id, with optional payload. */
        fun refreshItemById(photoId: Long?, payload: NotifyType? = null) {
            // Searches linearly by photo detail id instead of the uuid index, so rows without a
            // photoDetail never match, and a null id does nothing.
            var idx = -1
            if (photoId != null) {
                idx = items.indexOfFirst { it.photoDetail?.id == photoId }
            }
            if (idx < 0) return
            if (payload == null) {
                notifyItemChanged(idx)
            } else {
                notifyItemChanged(idx, payload)
            }
        }

        /** Enters multi-select mode. */
        fun enterSelectMode() {
            // Starts with an empty set. The Notify_IS_SelectMode payload makes the delegates only
            // show or hide their selection controls, so loaded images are kept.
            isSelectMode = true
            selectedItems.clear()
            notifyItemRangeChanged(0, items.size, NotifyType.Notify_IS_SelectMode)
        }

        /** Selects or deselects all photos in a group. */
        fun selectGroup(groupKey: String, select: Boolean) {
            // Selecting is refused once 1000 photos are chosen; deselecting always proceeds.
            if (selectedItems.size >= 1000 && select) return // Selection limit reached, abort

            val group = groupedPhotos[groupKey] ?: mutableListOf()
            // The group's first adapter position is the sum of the sizes of all groups before it
            // in map order, which holds only while groupedPhotos mirrors items. Example: groups of
            // 5 and 8 before the target give startIndex 13.
            var startIndex = 0
            for (key in groupedPhotos.keys) {
                if (key == groupKey) break
                startIndex += groupedPhotos[key]?.size ?: 0
            }

            if (select) {
                val groups = ArrayList<PhotoItem>()
                // existCount photos of this group are already in the set, so only the rest count
                // toward the cap.
                val existCount = selectedItems.count { groupKeyOf(it, dateType!!) == groupKey }
                val upperLimit = selectedItems.size + group.size - existCount
                if (upperLimit > 1000) {
                    // Takes just enough rows to reach 1000, with the extra 1 covering the header
                    // at index 0. Example: 995 selected, none from this group, and a group of a
                    // header plus 10 photos: upperLimit is 1006, so subList(0, 6) takes the header
                    // and 5 photos, ending at exactly 1000.
                    groups.addAll(group.subList(0, 1000 - selectedItems.size + existCount + 1))
                } else {
                    groups.addAll(group)
                }
                groups.forEach {
                    if (it.itemType == ItemType.Header) {
                        // When the header falls in the taken slice, it becomes checked only if the
                        // whole group was taken. If the group was cut, the header stays unchecked
                        // and the limit message is shown once.
                        if (group.size == groups.size) {
                            it.isSelected = true
                        } else {
                            ToastUtil.showToast(this, StringResources.getString(R.string.select_exceed_max))
                        }
                    } else {
                        it.isSelected = true
                        selectedItems.add(it)
                    }
                }
            } else {
                // Clears the header flag, then every selected photo whose key matches under the
                // current dateType. Matching goes by key, not by membership in the group list.
                group.firstOrNull()?.let {
                    if (it.itemType == ItemType.Header) {
                        it.isSelected = false
                    }
                }
                val removed = selectedItems.filter { groupKeyOf(it, dateType!!) == groupKey }
                removed.forEach { it.isSelected = false }
                selectedItems.removeAll(removed.toSet())
            }
            // Repaints the whole group range, header included, with the check payload, then
            // reports the sorted selection. For an unknown key the group is empty, so nothing is
            // repainted but listeners are still told.
            notifyItemRangeChanged(startIndex, group.size, NotifyType.Notify_Check)
            selectionListener?.onSelectChanged(ArrayList(getSelectedPhotos()))
        }


        // position indexes items directly and must be in range, or get throws.
        fun onItemClick(position: Int) {
            val mode = selectModeType
            items.apply {
                when (mode) {
                    // A click on the row already held as the single pick returns early, so it
                    // stays selected. Any other click toggles that row and clears the previous
                    // pick.
                    SelectMode.SINGLE -> {
                        val picked = get(position)
                        var item: PhotoItem? = picked
                        val isSelected = picked.isSelected
                        if (singleSelectedIndex == position) {
                            if (isSelected) return
                        }

                        picked.isSelected = !isSelected
                        notifyItemChanged(position, NotifyType.Notify_Check)
                        // The old pick is cleared only if its index is still inside the list.
                        if(singleSelectedIndex>= 0 && singleSelectedIndex < size){
                            get(singleSelectedIndex).isSelected = false
                            notifyItemChanged(singleSelectedIndex, NotifyType.Notify_Check)
                        }
                        // The index becomes -1 when the click left the row unselected, and the
                        // listener then receives null instead of the item.
                        singleSelectedIndex = if(!picked.isSelected) -1 else position
                        if(!picked.isSelected)item = null
                        clickListener?.layout?.onGalleryEventListener?.onPhotoChecked(item)
                    }
                    SelectMode.MULTI -> {
                        val item = get(position)
                        val isSelected = item.isSelected

                        // Selection limit reached
                        if (!isSelected && selectedItems.size + 1 > 1000) {
                            ToastUtil.showToast(
                                this@PhotoGalleryAdapter,
                                StringResources.getString(R.string.select_exceed_max)
                            )
                            return
                        }

                        item.isSelected = !isSelected
                        notifyItemChanged(position, NotifyType.Notify_Check)

                        // A header click toggles only the header's own flag; headers never enter
                        // selectedItems.
                        if (item.itemType != ItemType.Header) {
                            if (item.isSelected)
                                selectedItems.add(item)
                            else
                                selectedItems.remove(item)
                        }

                        // Recomputes the group header's check so that it follows single-photo
                        // clicks. dateType must be set here, or the !! throws.
                        val groupKey = groupKeyOf(item, dateType!!)
                        updateGroupHeaderCheck(groupKey)
                        selectionListener?.onSelectChanged(ArrayList(getSelectedPhotos()))
                    }
                }
            }
        }

        // groupSize assumes one header per group. Comparing with the total selection skips
        // counting when fewer photos are selected overall than the group holds. Example: a header
        // plus 4 photos with 3 selected in total is unchecked at once; with 10 selected, it is
        // checked only if all 4 of its photos are among them.
        fun updateGroupHeaderCheck(groupKey: String) {
            groupedPhotos[groupKey]?.let{list->
                val header = list.find{it.itemType == ItemType.Header}?:return@let
                val groupSize = list.size - 1
                header.isSelected = if(groupSize > selectedItems.size){
                    false
                }else{
                    countSelectedPhotos(list) == groupSize
                }
                val idx = indexOfItem(header)
                if (idx >= 0) {
                    notifyItemChanged(idx, NotifyType.Notify_Check)
                }
            }
        }

        // groupLabel indexes items; it is not a group number. Baby mode returns the stored
        // date-group strings. Other modes format day and month labels from the year, month and day
        // fields and ask the item for the year label. dateType must be set before any call, or the
        // !! throws.
        override fun getDateGroup(groupLabel: Int): String {
            if (galleryMode == GalleryMode.BABY) {
                return when (dateType!!) {
                    PhotoGroupMode.Day -> items[groupLabel].dateGroupByDay
                    PhotoGroupMode.Month -> items[groupLabel].dateGroupByMonth
                    PhotoGroupMode.Year -> items[groupLabel].dateGroupByYear
                }
            }
            return when (dateType!!) {
                PhotoGroupMode.Day -> DateFormats.formatMonthDay(
                    items[groupLabel].year,
                    items[groupLabel].month,
                    items[groupLabel].day
                )

                PhotoGroupMode.Month -> DateFormats.formatMonthYear(
                    items[groupLabel].year,
                    items[groupLabel].month,
                    false
                )

                PhotoGroupMode.Year -> items[groupLabel].getDateGroupFormatForNormal(PhotoGroupMode.Year)
            }
        }

        /** The photos whose upload is still running: their rows show the upload's progress. */
        val hiddenStateKeys = ArrayList<HiddenIndexKey>()

        // The same list object typed as read-only, not a copy, so it reflects later changes to
        // items.
        val photoItems: List<PhotoItem> get() = items

        /** The upload of the row at [position] ended: the row leaves the uploading state. */
        fun restoreHiddenState(position: Int) {
            // Rows out of range or without a photoDetail are ignored. The row repaints only if at
            // least one key with its photo id was removed.
            val id = items.getOrNull(position)?.photoDetail?.id ?: return
            if (hiddenStateKeys.removeAll { it.photoId == id }) notifyItemChanged(position)
        }

        /** An uploading photo: the upload task and the photo it became on the NAS. */
        data class HiddenIndexKey(val uploadId: String?, val photoId: Long?)

        /** A payload for one row: what changed ([changeType]) and its new [value]. */
        class ItemParam {
            var value: Any? = null
            var changeType: Int = NONE
        }

        companion object {
            /**
             * changeType values for ItemParam.
             */
            const val NONE = 0
            const val UPDATE_PROGRESS = 1

            /** Counts selected normal photos in a list. */
            @JvmStatic
            fun countSelectedPhotos(list: List<PhotoItem>): Int {
                var count = 0
                list.forEach {
                    if (it.itemType == ItemType.Nomal && it.isSelected)
                        count++
                }
                return count
            }

            /** Returns the grouping key for a photo item. */
            @JvmStatic
            fun groupKeyOf(item: PhotoItem, groupedby: PhotoGroupMode): String =
                when (groupedby) {
                    // The key must match the groupedPhotos keys for the same mode, because
                    // selectGroup and updateGroupHeaderCheck look groups up with it.
                    PhotoGroupMode.Day -> item.dateGroupByDay
                    PhotoGroupMode.Month -> item.dateGroupByMonth
                    PhotoGroupMode.Year -> item.dateGroupByYear
                }
        }

        // Field types mirror groupedPhotos, yearHeaders, footers and items.
        data class PhotoGroupResult(
            val allPhotos: LinkedHashMap<String, ArrayList<PhotoItem>>,
            val years: ArrayList<String>,
            val yearPercents: ArrayList<Float>,
            val pictures: List<PhotoItem>,
        )

        // Holder for placeholder rows; it keeps no view references.
        class FootHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        // Inner so that binding can read the adapter's galleryMode and dateType. Each findViewById
        // result is asserted non-null, so the header layout must contain all five ids.
        inner class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val titleView: TextView = itemView.findViewById(R.id.tvTitle)!!
            val dateHeaderRow: View = itemView.findViewById(R.id.dateHeaderRow)!!
            val dateView: TextView = itemView.findViewById(R.id.tvDate)!!
            val detailDateView: TextView = itemView.findViewById(R.id.tvDetailDate)!!
            val checkView: ImageView = itemView.findViewById(R.id.ivCheck)!!

            fun bindItem(position: Int, item: PhotoItem?) {
                val listType = galleryMode
                val lp = dateHeaderRow.layoutParams as? ConstraintLayout.LayoutParams
                if (lp != null) {
                    // Spacing in dp, smaller for the first header
                    val targetMargin = if (position == 0) 4 else 20
                    // Convert dp to px and round to an integer.
                    val newStart = (targetMargin * dateHeaderRow.resources.displayMetrics.density).roundToInt()
                    // The params are reassigned only when the margin differs, since reassigning
                    // them triggers a new layout pass.
                    if (lp.marginStart != newStart) {
                        lp.marginStart = newStart
                        dateHeaderRow.layoutParams = lp
                    }
                }
                // Whatever the mode, dateType must be set before a header binds, or the !! throws.
                item?.let { item ->
                    val displayDate = when (listType) {
                        GalleryMode.NORMAL -> {
                            item.getDateGroupFormatForNormal(dateType!!)
                        }

                        GalleryMode.BABY -> {
                            item.getDateGroupFormatForBaby(dateType!!)
                        }

                        GalleryMode.RECENT -> {
                            item.getDateGroupFormatForRecent(dateType!!)
                        }
                    }

                    // Bind primary title if provided
                    val shouldShowPrimary = item.bigTitle != ""
                    if (!shouldShowPrimary) {
                        titleView.visibility = View.GONE
                    } else {
                        titleView.visibility =View.VISIBLE
                        titleView.text = item.bigTitle
                    }

                    // Set default header date display
                    dateView.text = displayDate

                    // Bind click listeners for header selection
                    checkView.setOnClickListener(GroupCheckClickListener(this@PhotoGalleryAdapter, position))
                    // Both listeners capture the position from this bind, so a row that moves
                    // without a rebind still sends its old position.
                    dateView.setOnClickListener(GroupDateClickListener(this@PhotoGalleryAdapter, position))
                    if (listType==GalleryMode.BABY) {
                        // Baby gallery: show a detail date line with weekday, only on Day grouping
                        val shouldHide =
                            StringMatcher.contains(displayDate, StringResources.getString(R.string.week),false) || dateType != PhotoGroupMode.Day

                        if (!shouldHide) {
                            detailDateView.visibility = View.VISIBLE
                            // The weekday is derived from the formatted month-day string itself.
                            val todayString =
                                DateFormats.formatMonthDay(item.year, item.month, item.day)
                            detailDateView.text =
                                "$todayString ${DateTimeUtils.dayOfWeek(todayString)}"
                        } else {
                            detailDateView.visibility = View.GONE
                        }

                    } else {
                        // Other modes: hide detail date
                        detailDateView.visibility = View.GONE
                    }
                }
            }

            /**
             * item must be non-null, or the !! throws. The selected state and the icon are always
             * set together.
             */
            fun bindCheck(item: PhotoItem?) {
                if(item!!.isSelected){
                    checkView.isSelected = true
                    checkView.setImageResource(R.drawable.icon_pic_check)
                }
                else{
                    checkView.isSelected = false
                    checkView.setImageResource(R.drawable.icon_pic_uncheck)
                }
            }
        }

        inner class NormalHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imageView: GalleryImageView = itemView.findViewById<GalleryImageView>(R.id.iv_image)!!
        }
        // Not inner, so SpecialItemCallback can build one without an adapter instance.
        class ThumbnailHolder(imageView: ImageView) : RecyclerView.ViewHolder(imageView) {
            val thumbView: ImageView = imageView
            fun loadThumbnail(item: PhotoItem?) {
                // Loading happens only when the thumbnail has an sUrl; the URL actually loaded is
                // the normalized xxsUrl.
                if (item?.photoDetail == null) return
                val thumbUrl = item.photoDetail?.additional?.thumbnail?.sUrl
                if (thumbUrl != null) {
                    val url = ImageUrlUtils.normalizeUrl(item.photoDetail!!.additional.thumbnail.xxsUrl)
                    thumbView.loadWithError(url)
                }
            }
        }
        // Registers one delegate per ItemType, keyed by ordinal. All special thumbnails share one
        // square params object, one tenth of StringResources.screenWidth(); for example, 1080
        // gives 108.
        init {
            val size = StringResources.screenWidth() / 10
            val params = ViewGroup.LayoutParams(size, size)
            addItemDelegate(ItemType.Header.ordinal, object : BaseAdapter.ItemDelegate<PhotoItem, HeaderHolder> {
                // Marks header rows as sticky for the base adapter.
                override fun isSticky(): Boolean = true

                // Takes the view from the preload helper, then runs the page setup on it before
                // wrapping it.
                override fun createFootHolder(context: Context, parent: ViewGroup): HeaderHolder {
                    val view = viewHolderFactory.obtainView(parent, R.layout.holder_header_item).apply {
                        PhotoPageViewUtils.setup(this, context)
                    }
                    return HeaderHolder(view)
                }

                override fun bindWithPayloads(
                    holder: HeaderHolder,
                    position: Int,
                    item: PhotoItem,
                    payloads: List<Any>,
                ){
                    // With no payload, a full bind sets the date text, the check visibility and
                    // the check state. With payloads, each one is handled in turn and unknown ones
                    // are ignored.
                    val e = payloads.isEmpty()
                    if (e) {
                        holder.bindItem(position, item)
                        holder.checkView.visibility = if(isSelectMode&&selectModeType == SelectMode.MULTI)View.VISIBLE else View.GONE
                        holder.bindCheck(item)
                    }else{

                        for (p in payloads) {
                            when (p) {
                                NotifyType.Notify_Check -> {
                                    holder.bindCheck(item)
                                }
                                // After leaving select mode: uncheck and hide the check, and show
                                // the title again if it has text.
                                NotifyType.Notify_Normal -> {
                                    holder.checkView.apply {
                                        isSelected = false
                                        setImageResource(R.drawable.icon_pic_uncheck)
                                        visibility = View.GONE
                                    }
                                    holder.titleView.let {
                                        if (it.text.isNotEmpty())
                                            it.visibility = View.VISIBLE
                                    }
                                }

                                NotifyType.Notify_Image -> {
                                    holder.bindItem(position, item)
                                }
                                NotifyType.Notify_IS_SelectMode -> {
                                    holder.checkView.visibility = if(isSelectMode&&selectModeType == SelectMode.MULTI)View.VISIBLE else View.GONE
                                }
                                else ->{
                                }
                            }
                        }
                    }
                }

                // Same steps as a full bind in bindWithPayloads.
                override fun bindFoot(position: Int, holder: HeaderHolder, item: PhotoItem) {
                    holder.bindItem(position, item)
                    holder.checkView.visibility = if(isSelectMode&&selectModeType == SelectMode.MULTI)View.VISIBLE else View.GONE
                    holder.bindCheck(item)
                }
            })

            addItemDelegate(ItemType.Special.ordinal, SpecialItemCallback(params,this@PhotoGalleryAdapter))

            addItemDelegate(ItemType.Nomal.ordinal, object : BaseAdapter.ItemDelegate<PhotoItem, NormalHolder> {
                override fun createFootHolder(context: Context, parent: ViewGroup): NormalHolder {
                    val view = viewHolderFactory.obtainView(parent,R.layout.holder_normal_item)
                    return NormalHolder(view)
                }

                override fun onViewRecycled(holder: NormalHolder) {
                    // Clearing the bitmap keeps a reused view from showing the previous photo.
                    holder.imageView.setImageBitmap(null)
                }

                override fun bindWithPayloads(
                    holder: NormalHolder,
                    position: Int,
                    item: PhotoItem,
                    payloads: List<Any>,
                ) {
                    val isEmpty = payloads.isEmpty()
                    // A full bind runs every update. Payload binds run only the matching ones, so
                    // a check toggle does not reload the image.
                    if (isEmpty) {
                        with(holder.imageView){
                            dateType?.let{setDateType(it) }
                            bindPhoto(item, showDetail)
                            setSelectionVisible(isSelectMode)
                            updateSelected(item)
                            updateCollect(item)
                            updateDownloading(item)
                            updateOverlays(item, isSelectMode)
                        }
                    }else{
                        for (p in payloads) {
                            when (p) {
                                NotifyType.Notify_Check -> {
                                    holder.imageView.updateSelected(item)
                                }

                                NotifyType.Notify_Normal -> {
                                    holder.imageView.updateOverlays(item, isSelectMode)
                                    holder.imageView.updateDownloading(item)
                                }

                                NotifyType.Notify_Collect -> holder.imageView.updateCollect(item)
                                NotifyType.Notify_Download -> holder.imageView.updateDownloading(item)
                                // Reapplies the date type and rebinds the photo only; selection
                                // and overlays keep their current state.
                                NotifyType.Notify_Image -> {
                                    with(holder.imageView) {
                                        dateType?.let { setDateType(it) }
                                        bindPhoto(item, showDetail)
                                    }
                                }
                                NotifyType.Notify_IS_SelectMode -> {
                                    holder.imageView.setSelectionVisible(isSelectMode)
                                }
                                else -> {
                                }
                            }
                        }
                    }


                }
                override fun bindFoot(position: Int, holder: NormalHolder, item: PhotoItem) {
                    with(holder.imageView){
                        dateType?.let{setDateType(it) }
                        bindPhoto(item, showDetail)
                        setSelectionVisible(isSelectMode)
                        updateSelected(item)
                        updateCollect(item)
                        updateDownloading(item)
                        updateOverlays(item, isSelectMode)
                    }
                }
            })
            // Placeholder rows are built by FootCallback.
            addItemDelegate(ItemType.PlaceHolder.ordinal, FootCallback())

            setVisiblePositionType(PhotoItemViewTypeProvider(this@PhotoGalleryAdapter))
        }

    }
