/*
 * Lists subtitle kinds: three bitmap-rendered variants and one plain-text variant.
 */
package com.lorviro.player.widget.enums

enum class SubTitleType {
    IJKFFSubtitleTypePGSBitmap,
    IJKFFSubtitleTypeAssBitmap,
    IJKFFSubtitleTypeLibOtherBitmap,
    IJKFFSubtitleTypeText
}
