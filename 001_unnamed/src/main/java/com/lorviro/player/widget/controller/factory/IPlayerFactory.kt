/*
 * Declares one accessor for each player controller, each typed as BaseController, so callers can
 * get controllers without depending on the concrete factory.
 */
package com.lorviro.player.widget.controller.factory

import com.lorviro.player.widget.controller.BaseController

interface IPlayerFactory {

    fun videoController(): BaseController

    fun speedController(): BaseController
    fun seekController(): BaseController
    fun videoBitrateController(): BaseController
    fun videoDataController(): BaseController
    fun videoStateController(): BaseController
    fun aspectRatioController(): BaseController
    fun subtitleController(): BaseController

}
