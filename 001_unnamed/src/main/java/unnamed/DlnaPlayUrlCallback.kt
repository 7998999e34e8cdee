/*
 * Starts playback of a resolved URL with the stored title and duration, but drops null URLs and
 * calls for another session.
 */
package unnamed

class DlnaPlayUrlCallback(
    private val owner: CastMenuListener,
    private val id: Long,
    private val source: CastDeviceType?,
    private val title: String,
    private val duration: Long
) : Function1<String?, Unit> {

    override fun invoke(playUrl: String?) {
        if (playUrl != null && owner.isSameSession(id, source)) {
            owner.requestPlay(playUrl, title, duration)
        }
    }
}
