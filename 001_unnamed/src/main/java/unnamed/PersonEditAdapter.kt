/*
 * BaseListAdapter builds each row through createViewHolder and fills it through bindItem, so the
 * holder made here is the one type bindItem expects; items may be null, and a null item still gets
 * a row.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PersonResult

/** The people a face can be given to in the person editor's sheet: each one's face and name. */
class PersonEditAdapter(type: Int) : BaseListAdapter<PersonResult.PersonInfo?, RecyclerView.ViewHolder>(type) {

    class PersonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a layout without these ids fail when the holder is created rather than at
         * bind time.
         */
        val faceView: ImageView = view.findViewById<ImageView>(R.id.ivPerson)!!
        val nameView: TextView = view.findViewById<TextView>(R.id.tvName)!!
    }

    override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        PersonViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_edit_person_item, parent, false))

    override fun bindItem(position: Int, holder: RecyclerView.ViewHolder, item: PersonResult.PersonInfo?) {
        // Any other holder type throws ClassCastException.
        holder as PersonViewHolder
        // A null item or faceId passes null to loadCenterCrop instead of skipping the call.
        holder.faceView.loadCenterCrop(item?.faceId?.let { ImageUrlUtils.faceUrl(it.toString()) })
        // A person without a name shows as unnamed.
        holder.nameView.text = if (TextUtils.isEmpty(item?.name)) StringResources.getString(R.string.unname) else item?.name
    }
}
