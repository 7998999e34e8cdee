/*
 * Turns a reported progress value into a volume request. progress plus adjustment is passed to
 * coerceInt with limits 0 and 100 and sent to mediaController when one is present. Errors are
 * ignored.
 */
package unnamed

class VolumeProgressCallback(
    val host: MiraCastManager,
    val adjustment: Int,
) : ResultCallback<Int> {

    override fun accept(progress: Int) {
        host.mediaController?.setVolume(
            volume = CoercionUtils.coerceInt(
                value = progress + adjustment,
                minValue = 0,
                maxValue = 100,
            ),
            callback = null,
        )
    }

    override fun onError(msg: String) {}
}
