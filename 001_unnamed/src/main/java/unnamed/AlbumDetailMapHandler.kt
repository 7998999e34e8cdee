/*
 * Replaces the activity's resultParams with the map from a successful result and ignores failures.
 */
package unnamed

import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity

class AlbumDetailMapHandler(private val activity: AlbumDetailActivity) :
    Function1<Result<*>, Unit> {
    override fun invoke(de: Result<*>) {
        val g = activity.resultParams

        run {
            de.onSuccess {
                runCatching {
                    // Clearing happens before the cast, so a value that isn't a HashMap leaves the
                    // map empty.
                    g.clear()
                    g.putAll(it as HashMap<String, Any>)
                }
            }
        }
    }
}
