/*
 * Holds a switch's current enabled state next to a persistence callback and an event handler, with
 * events that render a checked state or request confirmation.
 */
package com.welririx.trimphotolib.module.setting

import unnamed.PersistCallback
import unnamed.PreferencesEventHandler

class ToggleSetting(
    initialEnabled: Boolean,
    val onPersist: PersistCallback,
    val onEvent: PreferencesEventHandler
) {
    var isEnabled = initialEnabled

    sealed interface SettingEvent {
        data class Render(val checked: Boolean) : SettingEvent
        data object RequestConfirmation : SettingEvent
    }
}
