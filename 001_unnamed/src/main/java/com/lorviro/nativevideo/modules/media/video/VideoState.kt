package com.lorviro.nativevideo.modules.media.video

/** The player screen's name for the player's states: the screen collects the same states as the views. */
typealias VideoState = PlayerState
