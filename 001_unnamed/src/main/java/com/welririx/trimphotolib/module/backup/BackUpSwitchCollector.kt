/*
 * Forces the backup switch off whenever backUpSwitchFlow emits; the emitted Unit carries no data.
 */
package com.welririx.trimphotolib.module.backup

import kotlinx.coroutines.flow.FlowCollector

class BackUpSwitchCollector(
    private val activity: BackupSettingActivity
) : FlowCollector<Unit> {
    override suspend fun emit(
        value: Unit
    ) {
        activity.binding.swBackUp.setSwitchStatus(false)
    }
}
