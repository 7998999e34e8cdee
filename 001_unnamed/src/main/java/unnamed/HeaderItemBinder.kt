/*
 * Item delegate for the header row of the person list. It reports spanAll as true, inflates the
 * header layout without attaching it to the parent, and sets one fixed title from a string
 * resource, whatever the position or item.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PersonInPhotoResult

class HeaderItemBinder() : BaseAdapter.ItemDelegate<PersonInPhotoResult.PersonInPhoto, PersonAdapter.HeaderViewHolder> {
    override fun spanAll() = true

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.holder_edit_person_header_item, parent, false)
        itemView.layoutParams
        return PersonAdapter.HeaderViewHolder(itemView)
    }

    override fun bindViewHolder(position: Int, holder: RecyclerView.ViewHolder, item: PersonInPhotoResult.PersonInPhoto?) {
        // The adapter must hand this delegate only HeaderViewHolder instances; the cast throws for
        // any other holder.
        holder as PersonAdapter.HeaderViewHolder
        holder.titleView.text = StringResources.getString(R.string.ai_album_can_add_faces)
    }
}
