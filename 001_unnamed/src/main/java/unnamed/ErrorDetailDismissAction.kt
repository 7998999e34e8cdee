/*
 * Dismisses the error detail dialog when invoked and ignores the text view passed in.
 */
package unnamed

import androidx.appcompat.widget.AppCompatTextView

class ErrorDetailDismissAction(val dialog: AlbumTaskErrorDetailDialog) : (AppCompatTextView) -> Unit {
    override fun invoke(p1: AppCompatTextView) {
        dialog.dismiss()
    }
}
