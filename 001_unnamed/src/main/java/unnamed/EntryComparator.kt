package unnamed

import com.welririx.trimphotolib.bean.CountryResult
import java.text.Collator

/** Orders the places list's countries by name, in the user's language. */
class EntryComparator : Comparator<Map.Entry<String, List<CountryResult.CountryInfo>>> {
    private val collator = Collator.getInstance()

    override fun compare(a: Map.Entry<String, List<CountryResult.CountryInfo>>, b: Map.Entry<String, List<CountryResult.CountryInfo>>): Int =
        collator.compare(a.key, b.key)
}
