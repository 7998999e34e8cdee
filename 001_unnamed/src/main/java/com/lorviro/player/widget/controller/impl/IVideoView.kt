/*
 * Contract for a player view that exposes its state, its views and a playing flag. It accepts
 * restart, destroy, overlay, play state, forward and retreat commands.
 */
package com.lorviro.player.widget.controller.impl

import android.view.View
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.media.IjkVideoView

interface IVideoView {
    /**
     * Nullable, so callers must handle an absent state.
     */
    val viewState:VideoPlayState?
    /**
     * 重新开始
     */
    fun restart()

    /**
     * 播放暂停状态
     * @return
     */
    val isPlaying : Boolean

    /**
     * 获取view
     * @return
     */
    val view:View?
    /**
     * 获取播放器view
     * @return
     */
    val videoView : IjkVideoView?
    /**
     * 销毁播放界面
     */
    fun onDestroyVideo()

    /**
     * 显示或隐藏遮罩背景
     * @param isShow
     */
    fun showOrHideOverlayBg(isShow: Boolean, isAnima:Boolean = true)

    /**
     * 更新整体的播放进度控制
     */
    fun updatePlayState(isPlaying: Boolean)

    /**
     * Takes no step size, so the amount moved is left to the implementer.
     */
    fun setForward()
    fun setRetreat()


}
