/*
 * Base for player controllers; onDestroy does nothing unless overridden.
 */
package com.lorviro.player.widget.controller

open class BaseController {
    open fun onDestroy() {}
}
