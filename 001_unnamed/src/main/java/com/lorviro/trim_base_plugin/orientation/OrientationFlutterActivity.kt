/*
 * Shared-engine Flutter activity that adds nothing to its base class.
 */
package com.lorviro.trim_base_plugin.orientation

import com.lorviro.trim_common_plugin.engine.EngineFlutterActivity_v2

open class OrientationFlutterActivity : EngineFlutterActivity_v2()
