package unnamed

import com.welririx.trimphotolib.bean.CountryResult
import com.welririx.trimphotolib.bean.Filter
import com.welririx.trimphotolib.bean.SearchRequest
import com.welririx.trimphotolib.bean.TagResult

/** The search that a tag or a place of Explore stands for. */
object SearchRequestMapper {

    /** The photos with the tag. */
    fun map(tag: TagResult.TagInfo): SearchRequest =
        request(Filter(FilterKey.PhotoTag.key, tag.name, tag.name, null))

    fun toSearchRequest(tag: TagResult.TagInfo): SearchRequest = map(tag)

    /** The photos taken in the city (the country's filter with the city as its one sub-filter). */
    fun map(place: CountryResult.CountryInfo): SearchRequest {
        val city = place.city.takeIf { it.isNotEmpty() }?.let { listOf(Filter("city", it, it, null)) }
        return request(Filter(FilterKey.PhotoLocation.key, place.country, place.country, city))
    }

    fun toSearchRequest(place: CountryResult.CountryInfo): SearchRequest = map(place)

    private fun request(filter: Filter) = SearchRequest(linkedMapOf<String, Any>(filter.filterName to filter))
}
