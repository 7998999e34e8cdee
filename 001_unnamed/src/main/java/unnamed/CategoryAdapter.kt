/*
 * Shows two kinds of rows in one list: getItemViewType sends each CategoryMessage to the strip
 * layout and every other item to the grid layout, and onBindViewHolder fills the holder made for
 * that type. Every poster goes through load, which takes either a drawable id or a URL.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.CategoriesResult
import com.welririx.trimphotolib.bean.CategoryMessage
import com.welririx.trimphotolib.bean.TagResult
import com.welririx.trimphotolib.databinding.HolderTagItemBinding
import com.welririx.trimphotolib.databinding.ItemTagBinding

/**
 * Explore's posters with a title: the strips ([com.welririx.trimphotolib.module.explore.views.CategoryView]) hold
 * [CategoryMessage] rows; the full lists hold the NAS's rows with their counts: AI categories
 * ([CategoriesResult.CategoriesInfo]: things, documents) and tags ([TagResult.TagInfo]).
 */
class CategoryAdapter(layoutId: Int) : BaseListAdapter<Any?, RecyclerView.ViewHolder>(layoutId) {

    /**
     * The context is not used; the base adapter gets layout id 0.
     */
    constructor(context: Context) : this(0)

    fun setData(list: List<Any?>?) = setItems(list ?: emptyList<Any?>())

    /**
     * The rows are a copy, so later changes to the caller's list do not reach the adapter through
     * it.
     */
    fun submit(list: List<Any?>) = setItems(ArrayList(list))

    /**
     * Only CategoryMessage rows are strips; anything else, null included, is a grid row.
     */
    override fun getItemViewType(position: Int): Int = if (getItem(position) is CategoryMessage) STRIP else GRID

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == STRIP) StripHolder(ItemTagBinding.inflate(inflater, parent, false))
        else GridHolder(HolderTagItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because getItemViewType chose the holder from the same item's type.
        when (val item = getItem(position)) {
            is CategoryMessage -> (holder as StripHolder).binding.apply {
                tvTag.text = item.title
                load(ivTag, item.posterUrl)
            }
            is CategoriesResult.CategoriesInfo -> (holder as GridHolder).binding.apply {
                tvTagName.text = item.name
                tvTagCount.text = item.itemCount.toString()
                // A category's poster URL is built from its poster's uuid and photo id; a tag's
                // poster already comes as a URL and is only normalized.
                load(ivTag, ImageUrlUtils.posterThumbUrl(item.poster?.uuid, item.poster?.photoId.toString(), "s"))
            }
            is TagResult.TagInfo -> (holder as GridHolder).binding.apply {
                tvTagName.text = item.name
                tvTagCount.text = item.itemCount.toString()
                load(ivTag, ImageUrlUtils.normalizeUrl(item.posterUrl))
            }
        }
    }

    /** [poster] is a URL, or a drawable of the app (the map entry). */
    private fun load(view: ImageView, poster: Any?) {
        // An Int is a drawable resource set at once; any other value goes to Glide as a URL, with
        // the placeholder shown while it loads.
        if (poster is Int) view.setImageResource(poster)
        else Glide.with(view).load(poster as String?).placeholder(R.drawable.image_placeholder).centerCrop().into(view)
    }

    class StripHolder(val binding: ItemTagBinding) : RecyclerView.ViewHolder(binding.root)

    class GridHolder(val binding: HolderTagItemBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        const val STRIP = 1
        const val GRID = 2
    }
}

/** The full lists of Explore's documents and tags are category lists too. */
typealias DatumAdapter = CategoryAdapter
typealias TagsAdapter = CategoryAdapter
