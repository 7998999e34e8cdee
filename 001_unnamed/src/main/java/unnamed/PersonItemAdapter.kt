/*
 * Renders person rows from item_person, showing each person's face image, name and item count.
 * createViewHolder looks up the child views once per holder, and bindItem only fills them. Rows
 * whose data is null show the unnamed label and a count of zero.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PersonResult
import com.welririx.trimphotolib.skin.SkinPlaceHolderImageView

class PersonItemAdapter(private val mContext: Context) :
    BaseListAdapter<Any?, RecyclerView.ViewHolder>(0) {
    val persons = ArrayList<PersonResult.PersonInfo>()
    override fun createViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_person, parent, false)
        // Caching the views here spares bindItem a findViewById on every bind.
        return PersonViewHolder(view).apply {
            imageView = view.findViewById(R.id.ivPerson)
            nameView = view.findViewById(R.id.tvName)
            countView = view.findViewById(R.id.tvCount)
        }
    }

    /**
     * The fields stay null until createViewHolder fills them. If a view id is missing,
     * findViewById gives null and bindItem's safe calls leave that part blank.
     */
    class PersonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: SkinPlaceHolderImageView ? = null
        var nameView: TextView ? = null
        var countView: TextView ? = null
    }


    override fun bindItem(position: Int, holder: RecyclerView.ViewHolder, dataObj: Any?) {
        // Only PersonViewHolder instances come from createViewHolder, so this cast matches what
        // the adapter builds.
        holder as PersonViewHolder
        val person = dataObj as PersonResult.PersonInfo?
        //加载人脸
        person?.let { each ->
            each.faceId?.let { faceId ->
                val url = ImageUrlUtils.faceUrl(faceId.toString())
                holder.imageView?.loadImage(url, com.welririx.libstyle.R.color.fn_bg_container)
            }
        }

        //读取姓名
        val name = if (TextUtils.isEmpty(person?.name)) {
            // TextUtils.isEmpty treats null as empty. A missing person or a blank name both get
            // the localized unnamed label.
            StringResources.getString(R.string.unname)
        } else {
            person?.name ?: ""
        }

        //读取数量
        val count = person?.itemCount ?: 0
        holder.nameView?.text = name
        // count is passed both as the quantity and as the format argument. For example, 3 selects
        // the form for three and fills in 3.
        holder.countView?.text =
            StringResources.getQuantityString(R.plurals.items_count, count, count)
    }
}
