package com.lorviro.player.widget.controller.impl

/**
 * Progress uses Int values and time uses Long values; the formatted time strings may be null.
 */
interface IVideoControllerListener {

  /**
   * 设置进度
   * @param current
   * @param duration
   */
  fun syncProgress(current: Int, duration: Int)


  /**
   * 同步时间
   * @param currentPosition
   * @param duration
   */
  fun syncTime(currentPosition: Long, duration: Long, newPositionStr: String?, newDurationStr: String?)

}
