/*
 * Single callback that receives the IMediaPlayer, an Int event code and a Bundle of arguments, and
 * returns a Boolean.
 */
package com.lorviro.player.widget.controller.impl

import android.os.Bundle
import tv.danmaku.ijk.media.player.IMediaPlayer

interface INativeInvokeListener {
    fun onNativeInvoke(mp: IMediaPlayer, what: Int, args: Bundle): Boolean
}
