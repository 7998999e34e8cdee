/*
 * Opens a ModifyTimeDialog seeded with the entry dialog's activity and date-time, and sends
 * confirmation back to the model through DateTimeConfirmListener.
 */
package unnamed

import android.view.View

class DateTimeClickListener(private val model: ModifyPhotoDateEntryDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = model.activity3
        val dateTime = model.dateTime
        // The title tip is shown only when more than one photo item is being edited.
        val showTitleTip = model.photoItems.size > 1
        val dialog = ModifyTimeDialog(activity)
        dialog.mContext = activity
        dialog.dateTime = dateTime
        dialog.showTitleTip = showTitleTip
        dialog.onConfirm = DateTimeConfirmListener(model)
        dialog.show()
    }
}
