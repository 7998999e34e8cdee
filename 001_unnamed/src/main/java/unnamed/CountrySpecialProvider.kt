package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.CountryResult

/** The closing row under a country's cities: a full-width gap before the next country. */
class CountrySpecialProvider : BaseAdapter.ItemDelegate<CountryResult.CountryInfo, CountryAdapter.FooterHolder> {
    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder =
        CountryAdapter.FooterHolder(LayoutInflater.from(context).inflate(R.layout.holder_country_footer_item, parent, false))

    override fun spanAll(): Boolean = true
}
