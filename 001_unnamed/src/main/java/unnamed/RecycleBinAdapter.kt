/*
 * Lists recycle-bin photos grouped by day and keeps a selection capped at 1000 photos. groupMap
 * holds each day's rows, and the code treats the first row of a group as its header. toggleItem
 * changes one row and setGroupSelected changes a whole group. Both keep selectedItems, which holds
 * photos but never headers, in step with each row's isSelected flag, redraw with the Notify_Check
 * payload and then pass the list to selectionListener. After a single toggle, refreshGroupState
 * works out the header's check again from its photos.
 */
package unnamed

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.setting.recyclebin.RecyclebinActivity
import com.welririx.trimphotolib.views.gallery.view.GalleryImageView
import java.util.Collections
import com.welririx.libstyle.R as StyleR

class RecycleBinAdapter(activity: RecyclebinActivity?) :
    BaseAdapter<PhotoItem>(null) {
    /** The rows the list shows (the base adapter's list). */
    @get:JvmName("photoItems")
    val items: MutableList<PhotoItem> get() = mutableItems
    /**
     * mutableMapOf keeps insertion order, and setGroupSelected relies on that order to find where
     * a group starts in the adapter.
     */
    val groupMap = Collections.synchronizedMap(mutableMapOf<String, MutableList<PhotoItem>>())
    /**
     * Sized for the 1000-item cap that toggleItem and setGroupSelected enforce.
     */
    val selectedItems = ArrayList<PhotoItem>(1000)
    val pendingItems = mutableListOf<Float>()
    /**
     * activity!! throws if the adapter is built with a null activity.
     */
    val preloadHelper = PreloadHelper(activity!!)
    var groupListener: RecycleBinSelectionHandler? = null
    var selectionListener: SelectChangedListener? = null
    var selectionMode = false
    val isSelectionMode: Boolean get() = selectionMode
    val all: List<PhotoItem> get() = items
    var headerCheckClickListener: HeaderCheckClickListener? = null

    fun getItemAt(position: Int): PhotoItem? = items.getOrNull(position)

    fun setOnSelectChangedListener(listener: SelectChangedListener?) {
        selectionListener = listener
    }

    fun setOnHeaderCheckClickListener(listener: HeaderCheckClickListener?) {
        headerCheckClickListener = listener
    }

    /** Shows [list] (the adapter's [items] after setData) from the top. */
    fun refresh(list: List<PhotoItem>) {
        // When list is items itself, clearing first would empty the source before addAll, so the
        // copy is skipped.
        if (list !== items) {
            items.clear()
            items.addAll(list)
        }
        notifyDataSetChanged()
    }


    init {
        // Binders are keyed by ItemType ordinal, so each row's itemType picks its holder.
        registerItemBinder(ItemType.Header.ordinal, DateHeaderDelegate(this))
        registerItemBinder(ItemType.Nomal.ordinal, GalleryItemBinder(this))
        diffCallback = RecycleBinItemCallback()
    }

    fun indexOfItem(item: PhotoItem?): Int {
        // A null item or an unknown uuid gives -1.
        item ?: return -1
        return items.indexOfFirst { it.uuid == item.uuid }
    }



    /**
     * The position serves as the id, so an item's id changes whenever rows shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun isGroupFullySelected(group: String): Boolean {
        if (!groupMap.containsKey(group)) return false
        val groupItems = groupMap[group] ?: return false
        if (groupItems.isEmpty()) return false
        // Quick exit: a group with more photos than the whole selection can't be full.
        if ((groupItems.size - 1) > selectedItems.size) return false
        // Example: header plus 3 photos gives size 4, so all 3 photos must be selected.
        return groupItems.filter { it.itemType == ItemType.Nomal }.count { it.isSelected } == groupItems.size - 1
    }


    fun setGroupSelected(group: String, isSelected: Boolean) {
        // At most 1000 items can be selected
        if (selectedItems.size >= 1000 && isSelected) return
        // An unknown group gives an empty list, so nothing changes and the notified range is
        // empty.
        val groupItems = groupMap[group] ?: mutableListOf()
        // Adapter position of the group's first item
        var groupStart = 0
        // Example: groups A (3 rows) then B (5 rows); for B the loop adds A's 3 and stops, so
        // groupStart is 3.
        for (key in groupMap.keys) {
            if (key == group) break
            groupStart += groupMap[key]?.size ?: 0
        }
        if (isSelected) {
            val selectedGroupItems = mutableListOf<PhotoItem>()
            // Photos of this group that are already selected don't count twice against the cap.
            val c = selectedItems.count { it.dateGroupByDay == group }
            // Example: 998 selected, none in a header-plus-4 group of size 5: 5+998-0 = 1003 >
            // 1000, so sublist(0, 3) takes the header and 2 photos, reaching 1000; the +1 makes
            // room for the header at index 0.
            if (groupItems.size + selectedItems.size - c > 1000) {
                selectedGroupItems.addAll(
                    groupItems.subList(
                        0,
                        1000 - selectedItems.size + c + 1
                    )
                )
            } else {
                selectedGroupItems.addAll(groupItems)
            }
            selectedGroupItems.forEach {
                if (it.itemType == ItemType.Header) {
                    // The header is checked only when the whole group fit under the cap; otherwise
                    // the user sees the limit message.
                    if (groupItems.size == selectedGroupItems.size) {
                        it.isSelected = true
                    } else {
                        ToastUtil.show(StringResources.getString(R.string.select_exceed_max))
                    }
                } else {
                    it.isSelected = true
                    if (!selectedItems.contains(it)) {
                        selectedItems.add(it)
                    }
                }
            }
        } else {
            // Deselecting clears the header and removes every selected photo of this day.
            val firstItem = groupItems.firstOrNull()
            if (firstItem?.itemType == ItemType.Header) {
                firstItem.isSelected = false
            }
            val rem = mutableListOf<PhotoItem>()
            selectedItems.forEach {
                if (it.dateGroupByDay == group) {
                    it.isSelected = false
                    rem.add(it)
                }
            }
            selectedItems.removeAll(rem)
        }
        // Redraws the group's rows from groupStart with the check payload alone.
        notifyItemRangeChanged(
            groupStart,
            groupItems.size,
            NotifyType.Notify_Check
        )
        selectionListener?.onSelectionChanged(selectedItems)
    }

    fun toggleItem(position: Int) {
        val data = items[position]
        val isSelected = data.isSelected
        // Only a selection can hit the cap; deselecting always goes through.
        if (!isSelected && selectedItems.size + 1 > 1000) {
            ToastUtil.show(StringResources.getString(R.string.select_exceed_max))
            return
        } else {
            data.isSelected = !isSelected
            notifyItemChanged(position, NotifyType.Notify_Check)
        }
        // A header's flag flips here, but only photos enter selectedItems.
        if (data.itemType != ItemType.Header) {
            if (data.isSelected && !selectedItems.contains(data)) {
                selectedItems.add(data)
            } else if (!data.isSelected && selectedItems.contains(data)) {
                selectedItems.remove(data)
            }
        }
        // The header's check is worked out again after each single toggle.
        refreshGroupState(data.dateGroupByDay)
        selectionListener?.onSelectionChanged(selectedItems)
    }

    fun refreshGroupState(group: String) {
        if (!groupMap.containsKey(group)) return
        val groupItems = groupMap[group] ?: return
        // More photos than selected items means the group can't be full, so its first row is
        // unchecked without counting.
        if ((groupItems.size - 1) > selectedItems.size) {
            val item = groupItems.first()
            item.isSelected = false
            val pos = indexOfItem(item)
            if (pos >= 0) {
                notifyItemChanged(pos, NotifyType.Notify_Check)
            }
        } else {
            var header: PhotoItem? = null
            var count = 0
            groupItems.forEach { member ->
                if (member.itemType == ItemType.Header) {
                    header = member
                } else if (member.isSelected) {
                    count++
                }
            }
            // The group must contain a header row, or header!! throws.
            header!!.isSelected = count == groupItems.size - 1
            val pos = indexOfItem(header)
            if (pos >= 0) {
                notifyItemChanged(pos, NotifyType.Notify_Check)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Hands preloadHelper the normal-row layout and a count of 50 as soon as the list is
        // attached.
        preloadHelper.preload(recyclerView, R.layout.holder_recyclebin_normal_item, 50)
        recyclerView.context.getString(StyleR.string.icon_check_circle_fill)
        recyclerView.context.getString(StyleR.string.icon_circler)
    }

    inner class DateHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateText: TextView = itemView.findViewById<TextView>(R.id.tvDate)!!
        val checkIcon: ImageView = itemView.findViewById<ImageView>(R.id.ivCheck)!!

        fun bindDate(pos: Int, item: PhotoItem) {
            // Day key "0" gets the plural text with part of it coloured; other days format the
            // leave text with their key.
            if (item.dateGroupByDay == "0") {
                val formatStr =
                    StringResources.getQuantityString(
                        R.plurals.recycle_bin_only,
                        1,
                        1
                    )
                val sp = SpannableString(formatStr)
                // Colours the characters at index 3 up to 4, so the formatted text must be at
                // least 4 characters long.
                sp.setSpan(
                    ForegroundColorSpan(StringResources.getColor(StyleR.color.fn_text_warn)),
                    3,
                    4,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                dateText.text = sp
                // Stores the unstyled text on the item.
                item.formatDate = formatStr
            } else {
                dateText.text =
                    StringResources.formatString(
                        R.string.recycle_bin_leave,
                        item.dateGroupByDay
                    )
            }
            // Both listeners hold the position from this bind, not a live adapter position.
            checkIcon.setOnClickListener(CheckClickListener(this@RecycleBinAdapter,pos))
            dateText.setOnClickListener(PositionClickListener(this@RecycleBinAdapter,pos))

        }

        fun bindCheck(item: PhotoItem) {
            // isSelected and the icon change together, so the view state and the drawable stay
            // matched.
            if (item.isSelected) {
                checkIcon.isSelected = true
                checkIcon.setImageResource(R.drawable.icon_pic_check)
            } else {
                checkIcon.isSelected = false
                checkIcon.setImageResource(R.drawable.icon_pic_uncheck)
            }
        }
    }

    inner class PhotoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: GalleryImageView = itemView.findViewById<GalleryImageView>(R.id.iv_image)!!

    }

}
