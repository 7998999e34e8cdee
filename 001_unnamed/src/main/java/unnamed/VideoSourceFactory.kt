/*
 * Each invocation returns a new MediaSource with the owner's sourceConfig, which is read at call
 * time rather than at construction.
 */
package unnamed

class VideoSourceFactory(val owner: VideoSourceOwner) : () -> MediaSource {
    override fun invoke(): MediaSource {
        val context = AppContextHolder.getContext()
        val mediaType = PlayMediaType.VIDEO
        val applicationContext = context.applicationContext
        val source = MediaSource()
        source.config = owner.sourceConfig
        return source
    }
}
