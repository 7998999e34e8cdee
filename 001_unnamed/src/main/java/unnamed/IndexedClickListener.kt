package unnamed

import android.view.View

/**
 * The cloud info dialog's row clicks by index: 1 picks the cloud direct link, 2 the NAS proxy. A
 * row already selected does nothing; otherwise the listener gets the choice and the dialog closes.
 */
class IndexedClickListener(private val dialog: VideoCloudInfoDialog, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val useCloud = index == 1
        if (dialog.isSelected != useCloud) {
            dialog.listener?.invoke(useCloud)
            dialog.dismiss()
        }
    }
}
