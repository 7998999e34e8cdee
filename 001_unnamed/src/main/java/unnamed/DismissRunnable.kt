/*
 * Wraps one dialog so a handler or view can close it later.
 */
package unnamed

/**
 * ### Runnable 用于关闭 AlbumSelectDialog
 */
class DismissRunnable(
    val dialog: AlbumSelectDialog,
) : Runnable {

    override fun run() {
        dialog.dismiss()
    }
}
