package unnamed

import com.welririx.trimphotolib.R

/** How the location editor finds places: around the phone's GPS position, or by a typed place name. */
enum class SearchType(private val labelRes: Int) {
    Gps(R.string.edit_location_gps),
    Location(R.string.edit_location_location);

    /** The name the editor's type selector shows. */
    fun label(): String = StringResources.getString(labelRes)
}
