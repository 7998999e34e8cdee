package unnamed

import android.content.pm.ApplicationInfo
import com.lorviro.app.App

/** Whether the player writes its trace lines: in a debuggable build. */
fun setlog(): Boolean = ((App.context?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE) != 0

/** Writes [msg] as an error-level line under this tag. */
fun String.eMsg(msg: String) = TrimLogger.getInstance().e(this, msg)
