package com.welririx.trimphotolib.module.releasespace.view

/** Frame values of the release-space hero: the background colour and the state of each layer. */
class HeroFrames {
    enum class BackgroundMode { BLUE, ORANGE }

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
