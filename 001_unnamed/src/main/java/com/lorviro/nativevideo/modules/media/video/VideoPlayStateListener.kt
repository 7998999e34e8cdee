package com.lorviro.nativevideo.modules.media.video

/** The view model's name for [VideoStateListener]. */
typealias VideoPlayStateListener = VideoStateListener
