/*
 * Supplies the header row of the country list: it inflates the header layout into a
 * CountryViewHolder and, on bind, shows the bound entry's country name in that holder's title
 * view.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.CountryResult

internal class CountryHeaderDelegate : BaseAdapter.ItemDelegate<CountryResult.CountryInfo, CountryAdapter.CountryViewHolder> {
    /**
     * 是否为头 Item，这里返回 true。
     */
    override fun spanAll(): Boolean {
        return true
    }

    /** 创建 ViewHolder  */
    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView, not the inflater, adds the item view to
        // parent.
        return CountryAdapter.CountryViewHolder(LayoutInflater.from(context).inflate(
            R.layout.holder_country_header_item, parent, false))
    }

    /** 绑定数据  */
    override fun bind(position: Int, holder: RecyclerView.ViewHolder, entity: Any?) {
        // A holder or entity of another type throws ClassCastException; a null entity leaves the
        // title text null.
        val viewHolder = holder as CountryAdapter.CountryViewHolder
        val t = entity as CountryResult.CountryInfo?

        viewHolder.titleView.text = t?.country
    }
}
