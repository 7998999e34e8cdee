/*
 * Thin gate over module switches and the plugin registry; getPlugin turns any failure during
 * lookup into null, so callers fall back to their defaults.
 */
package com.tencent.bugly.proguard

object MonitorFacade {

    fun isModuleEnabled(module: Int): Boolean {
        return ModuleSwitch.isEnabled(module)
    }

    fun getPlugin(pluginName: String): PluginParam? {
        return try {
            PluginManager.getPlugin(pluginName)
        } catch (ex: Throwable) {
            null
        }
    }

    fun isLooperModuleEnabled(): Boolean {
        return ModuleSwitch.isSupported(102)
    }
}
