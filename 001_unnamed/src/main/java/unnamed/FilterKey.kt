package unnamed

/**
 * The filter names of the NAS search (`search/filterlist`, `search/results`): a [com.welririx.trimphotolib.bean.Filter]
 * carries one of these in filterName, and SearchRequest.filtersMap is keyed by them.
 */
enum class FilterKey(val key: String) {
    Person("person"),
    PhotoTag("tag"),
    PhotoLocation("location"),
    PhotoDate("date"),
    FileType("fileType"),
    AlbumName("albumName"),
    FileDir("fileDir"),
    Collect("collect"),
    NoAlbum("noAlbum"),
    NoGeo("noGeo"),
    NoTag("noTag");

    fun key(): String = key

    fun typeName(): String = key
}

/** Explore's file-type tiles and the result page's tags name the filter keys under these names. */
typealias SearchFilterType = FilterKey
typealias FilterType = FilterKey
