/*
 * Click handler for a pressed text view; it only dismisses the album list dialog it holds.
 */
package unnamed

import com.welririx.libtrimkit.views.PressedTextView

class DismissClickAction(private val dialog: PreviewAlbumListDialog) : Function1<PressedTextView, Unit> {
    override fun invoke(it: PressedTextView) {
        dialog.dismiss()
    }
}
