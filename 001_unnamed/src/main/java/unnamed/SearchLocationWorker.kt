package unnamed

/** The search for places named [keyword] around ([latitude], [longitude]) on the NAS (map/searchLocation). */
class SearchLocationWorker(
    val viewModel: EditPhotoLocationViewModel,
    val keyword: String,
    val latitude: String,
    val longitude: String,
    val completion: Any?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = PhotoHttpUtil.getApiService().searchLocation(keyword, latitude, longitude)
}
