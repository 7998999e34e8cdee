/*
 * Adapts the fragment's date label formatter to a two-argument function; the second argument is
 * ignored.
 */
package unnamed

class DateKeyLoader(
    private val viewer: ReleaseSpaceSelectionFragment
) : Function2<String, String, Any?> {

    override fun invoke(dateKey: String, ignored: String): Any? {
        return viewer.getDateLabelFormatter().format(dateKey)
    }
}
