/*
 * Mirrors each backup-enabled value onto the activity: the switch follows it, and the rule row and
 * current rule text show only while backup is off.
 */
package com.welririx.trimphotolib.module.backup

import kotlinx.coroutines.flow.FlowCollector
import unnamed.App2

class BackUpStatusCollector(
    private val activity: BackupSettingActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(
        enabled: Boolean
    ) {
        activity.binding.swBackUp.setSwitchStatus(enabled)
        activity.updateBackUpRuleVisibility(!enabled)
        if (!enabled) {
            activity.showCurrentRule(App2.currentRule())
        }
    }
}
