/*
 * Builds main-thread Handlers whose messages are asynchronous where the platform allows it. When
 * the class loads, it wraps one for the main looper in a MainHandlerContext. Reflection calls
 * Handler.createAsync on API 28 and later, and the (Looper, Callback, Boolean) constructor on
 * older levels.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

class HandlerFactory {

    companion object {
        const val defaultFlag = 0
        @Volatile
        private var choreographer: Choreographer? = null

        init {
            // Failures while building the main-looper dispatcher are swallowed
            val dispatcher = runCatching { MainHandlerContext(createMainHandler(Looper.getMainLooper())) }.getOrNull()
        }

        @Suppress("DEPRECATION")
        fun createMainHandler(looper: Looper): Handler {
            return if (Build.VERSION.SDK_INT >= 28) {
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
            } else {
                try {
                    Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java).newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    // If that constructor is absent, this falls back to a plain Handler on the
                    // same looper.
                    Handler(looper)
                }
            }
        }
    }
}
