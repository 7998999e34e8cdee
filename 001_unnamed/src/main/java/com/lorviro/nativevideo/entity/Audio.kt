package com.lorviro.nativevideo.entity

/** The audio side of a transcode report; nothing of it is shown yet. */
class Audio
