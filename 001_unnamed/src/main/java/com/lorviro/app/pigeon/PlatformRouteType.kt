/*
 * Route kinds coded as integers; ofRaw returns the matching kind or null.
 */
package com.lorviro.app.pigeon

enum class PlatformRouteType(val raw: Int) {
  FLUTTER(0),
  PLATFORM(1),
  BINDING_FLUTTER(2)
  ;

  companion object {
    fun ofRaw(raw: Int): PlatformRouteType? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
