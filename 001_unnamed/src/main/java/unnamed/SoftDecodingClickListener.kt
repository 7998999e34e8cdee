/*
 * On click, switches the video controller to the software decoder unless isVideoDecoder already
 * reports false.
 */
package unnamed

import android.view.View

class SoftDecodingClickListener(private val host: VideoAdvancedSettingFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            var isHardwareDecoder = host.trimVideo?.videoController?.isVideoDecoder()
            // A null result, from a missing video or controller, also passes this check, but the
            // safe call below then does nothing.
            if (isHardwareDecoder != false) {
                isHardwareDecoder = false
                host.trimVideo?.videoController?.switchDecoder(isHardwareDecoder, DecoderSwitchCallback(host))
            }
        }
}
