/*
 * After two seconds, binds the NAS binder if it is unbound and the session is still valid with
 * unchanged settings.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.delay

private suspend fun NasLoginContinuation(manager: BackupManager.NasBinder, context: Context, settings: BackupManager.SessionKey){
    delay(2000)
    synchronized(BackupManager) {
        BackupManager.isSessionValid && BackupManager.mSettings == settings // 验证会话
    } && manager.isBound().also{
        if (!it) {
            manager.bind(context)
        }
    }
}
