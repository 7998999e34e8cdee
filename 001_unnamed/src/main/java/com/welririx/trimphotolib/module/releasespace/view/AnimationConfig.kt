package com.welririx.trimphotolib.module.releasespace.view

import android.os.Handler
import android.os.Looper

/** The page's name for the hero's timing. */
typealias HeroTransitionCoordinator = AnimationConfig

/**
 * How long the hero keeps spinning after a delete before it is told to finish, and how that wait
 * is scheduled (on the main thread).
 */
class AnimationConfig(@JvmField val durationMs: Long) {
    private val handler = Handler(Looper.getMainLooper())

    @JvmField
    val schedule: (Long, Runnable) -> Unit = { delayMs, task -> handler.postDelayed(task, delayMs) }
}
