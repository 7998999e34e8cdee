package unnamed

import android.app.Application
import android.content.Context
import com.lorviro.app.App

/**
 * Gives code without a Context of its own the application's context. An instance carries a given
 * context; the companion reads the running application.
 */
class AppContextHolder(val context: Context) {

    companion object {
        fun application(): Application =
            App.instance ?: throw IllegalStateException("The application has not been created yet")

        fun getContext(): Context = application()

        fun appContext(): Context = application()

        fun get(): Context = application()

        val mAppContext: Context
            get() = application()

        /** The app's version name, or "" when the package manager does not know it. */
        val versionName: String
            get() = runCatching {
                val context = application()
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            }.getOrNull() ?: ""
    }
}
