package com.lorviro.player.widget.media.exo.core.render

/** The kinds of stream an exo player renders. */
enum class RendererType {
    VIDEO, AUDIO, TEXT
}
