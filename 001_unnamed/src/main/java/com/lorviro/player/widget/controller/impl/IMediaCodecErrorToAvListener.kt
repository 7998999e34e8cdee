/*
 * Declares one callback with no arguments for a media codec error.
 */
package com.lorviro.player.widget.controller.impl

interface IMediaCodecErrorToAvListener {
    fun onMediaCodecError()
}
