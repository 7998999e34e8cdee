package unnamed

import android.annotation.SuppressLint
import android.view.View

/** A person tapped in the merge dialog becomes the one the others are merged into (one at a time). */
class MergePersonItemClickListener(private val dialog: MergePersonCommitDialog) : BaseListAdapter.OnItemClickListener {
    @SuppressLint("NotifyDataSetChanged")
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        val person = dialog.personCopies.getOrNull(position) ?: return
        dialog.selectedPerson?.isSelected = false
        person.isSelected = true
        dialog.selectedPerson = person
        adapter.notifyDataSetChanged()
    }
}
