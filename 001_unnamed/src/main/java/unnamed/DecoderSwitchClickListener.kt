/*
 * On click, switches the trim video's controller to the video decoder with a
 * DecoderSwitchCallback, unless it already reports that decoder or no trim video exists.
 */
package unnamed

import android.view.View

class DecoderSwitchClickListener(val fragment: VideoAdvancedSettingFragment) : View.OnClickListener {
	override fun onClick(v: View) {
		val trimVideo = fragment.trimVideo
		if (trimVideo?.videoController?.isVideoDecoder() != true) {
			val trimVideo2 = fragment.trimVideo
			if (trimVideo2 != null) {
				val callback = DecoderSwitchCallback(fragment)
				trimVideo2.videoController.switchDecoder(true, callback)
			}
		}
	}
}
