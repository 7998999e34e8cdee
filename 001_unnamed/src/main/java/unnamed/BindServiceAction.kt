/*
 * A function object that binds the gallery observer service for the caller's connection; callers
 * invoke it with a context, a connection and the importance flag.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import com.welririx.trimphotolib.module.backup.GalleryObserverService

/** Binds GalleryObserverService (creating it if needed); [important] raises the binding's priority. */
class BindServiceAction : (Context, ServiceConnection, Boolean) -> Unit {
    override fun invoke(context: Context, connection: ServiceConnection, important: Boolean) {
        // Auto-create is always set, so false gives only that flag and true adds the important
        // flag.
        val flags = Context.BIND_AUTO_CREATE or (if (important) Context.BIND_IMPORTANT else 0)
        context.bindService(Intent(context, GalleryObserverService::class.java), connection, flags)
    }
}
