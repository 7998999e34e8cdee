/*
 * Sets up a grid adapter for country entries. The constructor picks a column count from the screen
 * type and sets a horizontal margin. It registers header, normal and special delegates under
 * ItemType ordinals and assigns a CountryItemViewTypeResolver to choose among them.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.CountryResult
import com.welririx.trimphotolib.module.explore.activity.CountrysActivity

class CountryAdapter(context: CountrysActivity) : BaseAdapter<CountryResult.CountryInfo>(null) {

    val items = ArrayList<CountryResult.CountryInfo>()

    val horizontalMargin: Int

    class CountryViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Throws NullPointerException if the item layout has no tvCountryName view.
         */
        val titleView: TextView = itemView.findViewById<TextView>(R.id.tvCountryName)!!
    }

    class PlaceholderHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    )

    class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    init {
        /**
         * Uses six columns on tablets and three otherwise.
         */
        val spanCount = if (ScreenLayoutUtils.isTablet(context)) 6 else 3
        ScreenLayoutUtils.calculateColumnWidth(context, DensityUtils.dp(context, 8f), spanCount, DensityUtils.dp(context, 20f))
        horizontalMargin = DensityUtils.dp(context, 4f)
        addItemDelegate(ItemType.Header.ordinal, CountryHeaderDelegate())
        /**
         * The normal-item binder gets this adapter itself.
         */
        addItemDelegate(ItemType.Nomal.ordinal, CountryItemBinder(this))
        addItemDelegate(ItemType.Special.ordinal, CountrySpecialProvider())
        this.itemTypeProvider = CountryItemViewTypeResolver()
    }

    /**
     * Ids are positions, so an item that moves to another position gets a different id.
     */
    override fun getItemId(position: Int): Long = position.toLong()
}
