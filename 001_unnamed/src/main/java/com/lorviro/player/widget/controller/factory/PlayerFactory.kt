/*
 * Lazily builds and caches one instance of each player controller for a single IjkVideoView,
 * passing this factory to each new controller's constructor. Each accessor creates its controller
 * on the first call and keeps it in its own field. All of them except the data controller also add
 * it to a shared list. onDestroy walks that list, then the gesture controller, then the video
 * view.
 */
package com.lorviro.player.widget.controller.factory

import android.app.Activity
import android.content.Context
import com.lorviro.player.widget.controller.AspectRatioController
import com.lorviro.player.widget.controller.BaseController
import com.lorviro.player.widget.controller.GestureController
import com.lorviro.player.widget.controller.SeekController
import com.lorviro.player.widget.controller.SpeedController
import com.lorviro.player.widget.controller.SubtitleController
import com.lorviro.player.widget.controller.VideoBitrateController
import com.lorviro.player.widget.controller.VideoController
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.controller.VideoStateController
import com.lorviro.player.widget.media.IjkVideoView

class PlayerFactory(ctx: Context, private var videoView: IjkVideoView) : IPlayerFactory {

    val context: Context = ctx

    /**
     * Holds each controller created by the accessors that take the factory, in creation order.
     * Each accessor adds to it at most once, because it adds only while its own field is still
     * null.
     */
    private val mBaseControllerList: ArrayList<BaseController> = ArrayList()

    private var mVideoController: VideoController? = null

    private var mSpeedController: SpeedController? = null
    private var mSeekController: SeekController? = null
    private var mVideoStateController: VideoStateController? = null
    private var mVideoBitrateController: VideoBitrateController? = null
    private var mAspectRatioController: AspectRatioController? = null
    private var mSubtitleController: SubtitleController? = null
    private var mVideoDataController: VideoDataController? = null

    /**
     * Public and mutable, so callers can read or replace it directly. onDestroy reaches it only
     * through this field, not through the list.
     */
    var mGestureController: GestureController? = null


    val ijkVideoView: IjkVideoView
        get() = videoView


    /**
     * Destroys the listed controllers first, then the gesture controller if one exists, and the
     * video view last. The cached fields are not reset, so accessors called afterward return the
     * same instances. Returns this so calls can be chained.
     */
    fun onDestroy(): PlayerFactory {
        mBaseControllerList.forEach { controller ->
            controller.onDestroy()
        }
        mGestureController?.onDestroy()
        ijkVideoView.onDestroy()
        return this
    }


    /**
     * The activity is used only on the first call. Later calls return the existing controller and
     * ignore the argument, even if it is a different activity.
     */
    fun setGestureController(activity: Activity): GestureController {

        if (mGestureController == null) {
            mGestureController = GestureController(activity, ijkVideoView)
        }
        return mGestureController!!
    }


    /**
     * The accessors below share one pattern: create the controller on the first call with this
     * factory, register it in mBaseControllerList, then return the cached instance. Each override
     * narrows the return type to the concrete class.
     */
    override fun aspectRatioController(): AspectRatioController {
        if (mAspectRatioController == null) {
            mAspectRatioController = AspectRatioController(this@PlayerFactory)
            mBaseControllerList.add(mAspectRatioController!!)
        }
        return mAspectRatioController!!
    }


    override fun seekController(): SeekController {
        if (mSeekController == null) {
            mSeekController = SeekController(this@PlayerFactory)
            mBaseControllerList.add(mSeekController!!)
        }
        return mSeekController!!
    }


    override fun speedController(): SpeedController {
        if (mSpeedController == null) {
            mSpeedController = SpeedController(this@PlayerFactory)
            mBaseControllerList.add(mSpeedController!!)
        }
        return mSpeedController!!
    }


    override fun subtitleController(): SubtitleController {
        if (mSubtitleController == null) {
            mSubtitleController = SubtitleController(this@PlayerFactory)
            mBaseControllerList.add(mSubtitleController!!)
        }
        return mSubtitleController!!
    }


    override fun videoBitrateController(): VideoBitrateController {
        if (mVideoBitrateController == null) {
            mVideoBitrateController = VideoBitrateController(this@PlayerFactory)
            mBaseControllerList.add(mVideoBitrateController!!)
        }
        return mVideoBitrateController!!
    }


    override fun videoController(): VideoController {
        if (mVideoController == null) {
            mVideoController = VideoController(this@PlayerFactory)
            mBaseControllerList.add(mVideoController!!)
        }
        return mVideoController!!
    }


    /**
     * Unlike the other accessors, this one takes the instance from
     * VideoDataController.getInstance() and does not register it, so this factory's onDestroy does
     * not destroy it.
     */
    override fun videoDataController(): VideoDataController {
        if (mVideoDataController == null) {
            mVideoDataController = VideoDataController.getInstance()
        }
        return mVideoDataController!!
    }


    override fun videoStateController(): VideoStateController {
        if (mVideoStateController == null) {
            mVideoStateController = VideoStateController(this@PlayerFactory)
            mBaseControllerList.add(mVideoStateController!!)
        }
        return mVideoStateController!!
    }

}
