/*
 * Opens TypeSelectDialog on click, preselected with the fragment's createViewModel result and
 * answering through AlbumTypeSelectCallback. It does nothing while the fragment has no context.
 */
package unnamed

import android.view.View

class TypeSelectClickListener(val fragment: AlbumListFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = fragment.context ?: return
        val type = fragment.createViewModel()
        TypeSelectDialog(context).apply {
            selectedType = type
            callback = AlbumTypeSelectCallback(fragment)
            show()
        }
    }
}
