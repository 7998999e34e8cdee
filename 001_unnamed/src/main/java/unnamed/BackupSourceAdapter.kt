/*
 * Shows backup-source albums in a list of headers, album tiles and an empty-DCIM placeholder, with
 * albums split by whether their path lies in the DCIM directory. Each row type has its own
 * delegate, registered under the ordinal of its ItemType. New data should arrive through
 * submitItems, which rebuilds the grouping, the DCIM and non-DCIM header references and the
 * selected-album list, then notifies the listener before handing the data to the base adapter. A
 * rebind that carries any payload only refreshes the check icon. isSelectionComplete reads the
 * state that submitItems leaves behind.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welririx.libtrimkit.views.RoundImageView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.MultiItemType
import com.welririx.trimphotolib.module.backup.backup_source.BackupSourceActivity
import kotlin.math.roundToInt

class BackupSourceAdapter : BaseAdapter<MultiItemType<Any>>() {
    /**
     * Keys come from isInDcimDir on each album's path, and the whole map is replaced on every
     * submitItems. A missing key means that side has no albums.
     */
    var groupedItems: Map<Boolean, List<MultiItemType<Any>>> = mutableMapOf()  // true: DCIM内, false: DCIM外
    /**
     * Holds the header row whose text is DCIM in any case, not an album. Its mIsSelected flag is
     * what isSelectionComplete checks.
     */
    var selectedDcimItem: MultiItemType<Any>? = null
    /**
     * The first header that is not DCIM, or null when there is none.
     */
    var selectedOtherItem: MultiItemType<Any>? = null
    var listener:BackupSourceActivity.ItemListener?=null
    var albumListener:BackupSourceActivity.AlbumListener?=null
    /**
     * Rebuilt on every submitItems from the album rows flagged mIsSelected. getSelectedItems
     * returns this same list instance.
     */
    val selectedItems = ArrayList<MultiItemType<Any>>()
    var onSelectChangedListener: OnSelectChangedListener? = null
    var selectionController: SelectionController? = null

    /** Hears every change of the selected albums. */
    interface OnSelectChangedListener {
        fun onSelectChanged(selectItems: MutableList<MultiItemType<Any>>)
    }

    /** The page's names for the list and its rows. */
    val dataList: List<MultiItemType<Any>> get() = items

    fun getItemAt(position: Int): MultiItemType<Any>? = getItemOrNull(position)

    @JvmName("getSelectedItemsFun")
    fun getSelectedItems(): ArrayList<MultiItemType<Any>> = selectedItems

    /** [listener] hears the selection and, when it also takes clicks, album taps. */
    fun setOnItemListener(listener: BackupSourceActivity.ItemListener) {
        // The ItemListener is also registered as the item click listener, but only when it
        // implements BaseListAdapter.OnItemClickListener.
        this.listener = listener
        (listener as? BaseListAdapter.OnItemClickListener)?.let { setOnItemClickListener(it) }
    }
    
    init {
        // Header rows are sticky and, when the header is DCIM, carry a select-all control that
        // uses SelectAllClickListener on this adapter.
        addItemDelegate(ItemType.Header.ordinal,object :BaseAdapter.ItemDelegate<MultiItemType<Any>,HeaderViewHolder>{
            override fun onBindViewHolder(
                position: Int,
                holder: HeaderViewHolder,
                item: MultiItemType<Any>?
            ) {
                bindHeader(holder,item)
            }

            override fun onBindViewHolder(
                holder: HeaderViewHolder,
                position: Int,
                item: MultiItemType<Any>?,
                payloads: List<Any>
            ) {
                // An empty payload list means a full rebind. Any payload only swaps the check
                // icon, so the constraints and click listener from the last full bind are kept.
                if (payloads.isEmpty()){
                    bindHeader(holder,item)
                }else{
                    holder.bindSelection(item)
                }
            }

            override fun onCreateViewHolder(context: Context, parent: ViewGroup): HeaderViewHolder {
                val view = LayoutInflater.from(context).inflate(R.layout.holder_selected_header_item, parent, false)
                return HeaderViewHolder(view)
            }

            override fun isSticky(): Boolean {
                return true
            }

            private fun bindHeader(holder: HeaderViewHolder, item:MultiItemType<Any>?){
                // Header rows whose data is not a String are left as they were.
                if (item?.data is String) {
                    val viewOnlyDcim = holder.onlyDcimView
                    val tvBind = holder.nameView
                    val header = item.data as String
                    // Only the DCIM header shows the check icon and the select-all view. For
                    // example, "dcim" matches, while "Camera" hides both.
                    val isDcim = header.equals("DCIM", ignoreCase = true)

                    val layoutParams = tvBind.layoutParams as ConstraintLayout.LayoutParams

                    tvBind.text = header
                    // 显示或隐藏
                    holder.checkView.visibility = if (isDcim) View.VISIBLE else View.GONE
                    viewOnlyDcim.visibility = if (isDcim) View.VISIBLE else View.GONE

                    // With the check shown, the title is placed after tvCheck with an 8dp gap.
                    // Otherwise it is pinned to the parent start with no margin. Each branch
                    // clears the other start constraint, because a recycled holder may still carry
                    // the previous header's constraints.
                    if (isDcim) {
                        layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
                        layoutParams.startToEnd = R.id.tvCheck
                        layoutParams.marginStart = DensityUtils.dpToPx(holder.itemView.context, 8f)
                    } else {
                        // 没有 checkbox 时，恢复 tvBind 的默认约束
                        layoutParams.startToEnd = ConstraintLayout.LayoutParams.UNSET
                        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        layoutParams.marginStart = 0
                    }

                    // 应用修改后的布局参数
                    tvBind.layoutParams = layoutParams

                    // 设置点击监听器
                    viewOnlyDcim.setOnClickListener(SelectAllClickListener(this@BackupSourceAdapter))
                    // 绑定状态
                    holder.bindSelection(item)
                }
            }
        })

        addItemDelegate(ItemType.Nomal.ordinal,AlbumItemDelegate())

        addItemDelegate(ItemType.Special.ordinal,EmptyDcimDelegate())

        selectionController = SelectionController()
    }

    fun isSelectionComplete(): Boolean {
            // A side with no albums counts as done. For example, with only DCIM albums and the
            // DCIM header selected, this returns true even when no other header exists.
            val hasDcim = groupedItems[true].isNullOrEmpty() || selectedDcimItem?.mIsSelected==true
            val hasOther = groupedItems[false].isNullOrEmpty() || selectedOtherItem?.mIsSelected==true
            return hasDcim && hasOther
        }
    
     class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
       val coverView: RoundImageView = itemView.findViewById<RoundImageView>(R.id.ivCover)!!
         val albumNameView: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.tvAlbumName)!!
       val albumCountView: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.tvAlbumCount)!!
       val checkView: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.tvCheck)!!

        fun bindSelection(item: MultiItemType<Any>?){
            // Rows whose data is not AlbumInfo keep their current icon.
            if (item?.data !is AlbumInfo) return
            val drawableRes = if (item.mIsSelected) R.drawable.backup_source_checkbox_checked else R.drawable.backup_source_checkbox_overlay_unchecked
            checkView.setImageResource(drawableRes)
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById<TextView>(R.id.tvName)!!
        val checkView: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.tvCheck)!!
        val onlyDcimView: View = itemView.findViewById<View>(R.id.tvOnlyDCIM)!!
        fun bindSelection(item: MultiItemType<Any>?){
            if (item?.data !is String) return
            if ((item.data as String).equals("DCIM", ignoreCase = true)){
                // Non-DCIM headers never touch the icon, which stays hidden for them after
                // bindHeader.
                val drawableRes = if (item.mIsSelected) R.drawable.backup_source_checkbox_checked else R.drawable.backup_source_checkbox_unchecked
                checkView.setImageResource(drawableRes)
            }
        }
    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class AlbumItemDelegate :BaseAdapter.ItemDelegate<MultiItemType<Any>,AlbumViewHolder>{
        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup
        ): AlbumViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.holder_backup_album_item, parent, false)
            val spacing = DensityUtils.dpToPx(context, 12f)
            // Tablets get six columns and phones three. The columns have 12dp spacing, and 16dp is
            // passed as the last argument to calculateColumnWidth.
            val columns = if (ScreenLayoutUtils.isTablet(context)) 6 else 3
            val itemWidth = ScreenLayoutUtils.calculateColumnWidth(context, spacing, columns,DensityUtils.dpToPx(context,16f))
            // 设置item宽度
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.width = itemWidth
            // Margins are zeroed, so the computed width alone sets the tile's footprint in the
            // grid.
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = 0
            layoutParams.bottomMargin = 0
           // Height is a fixed fraction of the width. For example, a 300px-wide tile becomes
           // round(288.43) = 288px tall.
           layoutParams.height = (itemWidth * 0.9614272f).roundToInt()
            view.layoutParams = layoutParams
           return AlbumViewHolder(view)
        }

        override fun onBindViewHolder(
            position: Int,
            holder: AlbumViewHolder,
            item: MultiItemType<Any>?
        ) {
            bindAlbum(holder,item)
        }

        override fun onBindViewHolder(
            holder: AlbumViewHolder,
            position: Int,
            item: MultiItemType<Any>?,
            payloads: List<Any>
        ) {
            if (payloads.isEmpty()){
                bindAlbum(holder,item)
            }else{
                holder.bindSelection(item)
            }
        }

        private fun bindAlbum(holder: AlbumViewHolder, item:MultiItemType<Any>?){
            if (item?.data is AlbumInfo){
                val album = item.data as AlbumInfo
                val coverView = holder.coverView
                // Before the first layout the cover measures 0, so Glide is asked for 300px in
                // that dimension instead.
                val width = coverView.width.takeIf { it!=0 }?:300
                val height = coverView.height.takeIf { it!=0 }?:300
                Glide.with(coverView).load(album.cover.path.normalizeUrl()).override(width, height).fitCenter().into(coverView)
                val path = album.path
                // The title is the last path segment, so "/storage/DCIM/Camera" shows "Camera". A
                // path with no slash is shown whole, and a path ending in "/" gives an empty
                // segment and falls back to album.name.
                holder.albumNameView.text = path.substringAfterLast('/', path)
                    .takeIf { it.isNotEmpty() }?:album.name
                holder.albumCountView.text = album.pictureCount.toString()
                holder.bindSelection(item)
            }
        }
    }

    class EmptyDcimDelegate : BaseAdapter.ItemDelegate<MultiItemType<Any>,EmptyViewHolder>{
        override fun onCreateViewHolder(context: Context, parent: ViewGroup): EmptyViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_dcim_empty, parent, false)
            return EmptyViewHolder(view)
        }

        override fun onBindViewHolder(
            position: Int,
            holder: EmptyViewHolder,
            item: MultiItemType<Any>?
        ) {
            // 空视图无需绑定数据
        }
    }

    override fun submitItems(data: List<MultiItemType<Any>>?) {
        // 计算分组
        val grouped = data?.filter { it.data is AlbumInfo }?.groupBy { item ->
            val album = (item.data as AlbumInfo).path.isInDcimDir()
            album
        } ?: linkedMapOf()
        groupedItems = grouped

        val headers = data?.filter { it.itemType == ItemType.Header } ?: emptyList()
        selectedDcimItem = headers.find { (it.data as? String)?.equals("DCIM", ignoreCase = true) == true }
        // A header whose data is not a String also matches here, because the null comparison is
        // not true.
        selectedOtherItem = headers.find { (it.data as? String)?.equals("DCIM", ignoreCase = true) != true }

        // 记录选中项:
        selectedItems.clear()
        data?.let {
            selectedItems.addAll(data.filter { it.data is AlbumInfo && it.mIsSelected})
        }

        // The listener hears the new selection before the data is handed to the base adapter.
        listener?.onSelectedItemsChanged(selectedItems)
        super.submitItems(data)
    }
}
