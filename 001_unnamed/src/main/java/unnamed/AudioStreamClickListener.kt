/*
 * Passes the position of a tapped list row to the audio select dialog as the chosen stream.
 */
package unnamed

import android.view.View

class AudioStreamClickListener(private val dialog: AudioSelectDialog) : BaseListAdapter.OnItemClickListener2 {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        dialog.selectStream(position)
    }
}
