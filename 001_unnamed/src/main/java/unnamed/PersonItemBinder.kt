/*
 * Item delegate for one person cell in the person-editing grid. createViewHolder makes the cell a
 * square, with its side from ScreenLayoutUtils for 3 columns on phones or 6 on tablets.
 * bindViewHolder picks which picture to load and whether to show the add or cancel action, the
 * name and the hidden mark.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PersonInPhotoResult

class PersonItemBinder() :
    BaseAdapter.ItemDelegate<PersonInPhotoResult.PersonInPhoto, PersonAdapter.PersonViewHolder> {

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.layout_edit_person_item, parent, false)

        val margin = DensityUtils.dpToPx(context, 8f)
        val spanCount = if (ScreenLayoutUtils.isTablet(context)) 6 else 3
        val side = ScreenLayoutUtils.calculateColumnWidth(
            context = context,
            gap = margin,
            columnCount = spanCount,
            horizontalPadding = DensityUtils.dpToPx(context, 20f)
        )

        val itemMargin = DensityUtils.dpToPx(context, 4f)

        // The cast holds because the view was inflated with the RecyclerView parent, which gives
        // MarginLayoutParams.
        itemView.layoutParams = (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = side
            height = side
            // 4dp on each side adds up to 8dp between neighbouring cells, which matches the gap
            // passed to the column-width calculation.
            leftMargin = itemMargin
            rightMargin = itemMargin
        }

        return PersonAdapter.PersonViewHolder(itemView)
    }

    override fun bindViewHolder(
        position: Int,
        holder: RecyclerView.ViewHolder,
        item: PersonInPhotoResult.PersonInPhoto?
    ) {
        holder as PersonAdapter.PersonViewHolder
        holder.apply {
            val currentName = tvName
            val currentHide = layoutHide
            val currentAction = ivAction
            val currentIv = ivPerson

            // A person marked for removal shows its face crop instead of the poster, even when it
            // has a personID.
            if (item?.mPrepareRemovePerson == true) {
                ivPerson.loadCenterCrop(item.faceID?.toString()?.let { ImageUrlUtils.faceUrl(it) })
            } else {
                val personID = item?.personID
                // Only a positive personID gets a poster. A null, zero or negative id falls back
                // to the face crop, and a null faceID passes a null URL.
                if (personID != null && personID > 0L) {
                    //加载人像海报
                    val url = ImageUrlUtils.personPosterUrl(personID.toString())
                    currentIv.loadNoCache(url)
                } else {
                    //加载人脸
                    currentIv.loadCenterCrop(item?.faceID?.toString()?.let { ImageUrlUtils.faceUrl(it) })
                }
            }

            //当前人脸无人, 显示添加
            currentAction.visibility = View.VISIBLE
            // A null item skips this branch, because null == false is false. It then gets a null
            // name and the cancel icon.
            if (item?.hadPerson() == false) {
                currentAction.setImageResource(R.drawable.icon_person_add)
                currentHide.visibility = View.GONE
                currentName.text = ""
            } else {
                currentName.text = item?.name
                currentAction.setImageResource(R.drawable.icon_person_cancel)
                // The hidden overlay shows only when isHide is true; a null value counts as not
                // hidden.
                currentHide.visibility = if (item?.isHide == true) View.VISIBLE else View.GONE
            }
        }
    }
}
