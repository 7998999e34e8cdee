package unnamed

/** After a decoder switch of the player, marks the decoder the player now uses in the advanced settings. */
class DecoderSwitchCallback(private val fragment: VideoAdvancedSettingFragment) : (Boolean) -> Unit {
    override fun invoke(switched: Boolean) {
        if (!switched || fragment.isDetached) return
        if (fragment.trimVideo?.videoController?.isVideoDecoder() == true) fragment.selectHardDecoding() else fragment.selectSoftDecoding()
    }
}
