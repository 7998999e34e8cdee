/*
 * Runs a delete request through whatever controller the binder resolves, using the given context.
 */
package unnamed

import android.content.Context

suspend fun executeDelete(host: ViewModelBinder, appContext: Context, request: DeleteRequest) {
    val controller = host.resolveController()
    controller.resolveDelete(appContext, request)
}
