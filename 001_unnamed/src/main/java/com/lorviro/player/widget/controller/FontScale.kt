/*
 * Lists five font-size steps, each holding an integer scale from 90 for SMALL up to 200 for
 * BIGGEST.
 */
package com.lorviro.player.widget.controller

internal enum class FontScale(val scale: Int) {
    /**
     * 小
     */
    SMALL(90),

    /**
     * 正常
     */
    NORMAL(100),

    /**
     * 大
     */
    BIG(125),

    /**
     * 更大
     */
    BIGGER(150),

    /**
     * 非常大
     */
    BIGGEST(200)
}
