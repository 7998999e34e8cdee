package com.welririx.trimphotolib.module.releasespace.view

/** Frame values of the release-space hero: the background colour and the state of each layer. */
class HeroFrames {
    enum class BackgroundMode { BLUE, ORANGE }

    companion object {
        @JvmStatic fun lerp(from: Float, to: Float, t: Float): Float = from + (to - from) * t
        @JvmStatic fun easeIn(t: Float): Float = t * t
        @JvmStatic fun easeOutPower3(t: Float): Float = 1f - (1f - t) * (1f - t) * (1f - t)
    }

    data class FrameState(
        val ringProgress: Float,
        val fanAlpha: Float,
        val fanGhostAlpha: Float,
        val orbAlpha: Float,
        val ringScale: Float,
        val ringOverlayAlpha: Float,
        val blueOverlayAlpha: Float,
        val ringTranslationY: Float,
        val orbScale: Float,
    )
}
