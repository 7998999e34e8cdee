/*
 * A callback that ignores the title and background URL and only calls refreshIfNeeded.
 */
package unnamed

class ViewModelRefreshAction(val host: PhotoDirViewFragment) : Function2<String, String, Unit> {
    override fun invoke(title: String, backgroundUrl: String) {
        host.refreshIfNeeded()
    }
}
