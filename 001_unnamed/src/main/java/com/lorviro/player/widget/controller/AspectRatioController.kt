/*
 * Switches the video view's aspect mode and stores the same mode number in VideoDataController,
 * keeping view and stored data in step. Each setter first resets the view's scaling and then
 * applies its mode. Each returns this for chaining.
 */
package com.lorviro.player.widget.controller

import com.lorviro.player.widget.controller.factory.PlayerFactory
import com.lorviro.player.widget.media.IjkVideoView

class AspectRatioController(factory: PlayerFactory) : BaseController() {

    private var mIjkVideoView: IjkVideoView = factory.ijkVideoView
    private var mVideoData: VideoDataController = factory.videoDataController()

    /**
     * Resets scaleX and scaleY to 1 and requests a layout, so a new mode is never combined with an
     * earlier scale.
     */
    private fun requestLayout(): AspectRatioController {
        mIjkVideoView.scaleX = 1F
        mIjkVideoView.scaleY = 1F
        mIjkVideoView.requestLayout()
        return this
    }

    /**
     * The mode numbers do not follow the method order: this method uses 5, set169FitParent uses 4
     * and set219FitParent uses 6. The view and the stored data always get the same number.
     */
    fun set43FitParent(): AspectRatioController {
        requestLayout()
        mIjkVideoView.setAspectRatio(5)
        mVideoData.aspectRatio = 5
        return this
    }

    fun set169FitParent(): AspectRatioController {
        requestLayout()
        mIjkVideoView.setAspectRatio(4)
        mVideoData.aspectRatio = 4
        return this
    }

    fun set219FitParent(): AspectRatioController {
        requestLayout()
        mIjkVideoView.setAspectRatio(6)
        mVideoData.aspectRatio = 6
        return this
    }

    fun setFitParent(): AspectRatioController {
        requestLayout()
        mIjkVideoView.setAspectRatio(0)
        mVideoData.aspectRatio = 0
        return this
    }

    fun setFillParent(): AspectRatioController {
        requestLayout()
        mIjkVideoView.setAspectRatio(1)
        mVideoData.aspectRatio = 1
        return this
    }

    fun setWrapContent(): AspectRatioController {
        requestLayout()
        mIjkVideoView.setAspectRatio(2)
        mVideoData.aspectRatio = 2
        return this
    }

    fun setMatchParent(): AspectRatioController {
        requestLayout()
        mIjkVideoView.setAspectRatio(3)
        mVideoData.aspectRatio = 3
        return this
    }
}
