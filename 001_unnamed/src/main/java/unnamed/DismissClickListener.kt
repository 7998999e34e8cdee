/*
 * Click handler that closes the delete dialog, then runs its confirm callback.
 */
package unnamed

import android.view.View

class DismissClickListener(val dialog: DeleteLocalConfirmDialog) :
    Function1<View, Unit> {
    override fun invoke(view: View) {
        dialog.dismiss()
        dialog.confirmCallback.invoke()
    }
}
