/*
 * Enumerates the two selectable player cores, CORE_IJK and CORE_EXO.
 */
package com.lorviro.player.widget.util

enum class PlayerCoreType {
    CORE_IJK, CORE_EXO
}
