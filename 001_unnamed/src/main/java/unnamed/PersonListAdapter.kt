/*
 * Binds person entries (avatar, name, item count) into rows built in code and switches them
 * between a normal view and two selection modes. Every bind reads the adapter flags mergeMode and
 * visibleMode. A full bind loads the avatar and text, applies the mode's layout, then the mode's
 * check mark. A partial bind with NotifyPayloads redoes only the parts named, so a caller can
 * change a flag and notify with the matching payload instead of rebinding the whole row.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welririx.libstyle.R as LibStyleR
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PersonResult
import com.welririx.trimphotolib.module.explore.views.PersonFrameLayout
import com.welririx.trimphotolib.module.explore.views.PersonImageView

class PersonListAdapter(layoutId: Int) :
    BaseListAdapter<PersonResult.PersonInfo, RecyclerView.ViewHolder>(layoutId) {
    /**
     * When set, rows hide the count and draw the avatar circle, and the badge follows each item's
     * isHide. visibleMode takes precedence when both flags are true.
     */
    var mergeMode: Boolean = false
    /**
     * When set, rows hide the count and show the avatar's bitmap overlay, and the selected mark
     * follows each item's isSelected.
     */
    var visibleMode: Boolean = false

    fun setNewData(list: List<PersonResult.PersonInfo>) = setItems(list)

    override fun getItemId(pos: Int): Long {
        return items[pos].id.toLong()
    }

    override fun onBindViewHolderWithPayloads(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: PersonResult.PersonInfo?,
        payloads: MutableList<in Any?>
    ) {
        val personVH = holder as PersonViewHolder
        super.onBindViewHolderWithPayloads(personVH, position, item, payloads)

        // No payload means a full bind, the same three steps as onBindViewHolder.
        if (payloads.isEmpty()) {
            personVH.bind(item)
            personVH.updateVisibility(mergeMode, visibleMode)
            personVH.updateCheckState(mergeMode, visibleMode, item)
        } else {
            // Each payload runs its own step, so one notify may carry several. Unknown or null
            // payloads are ignored.
            for (payload in payloads as List<NotifyPayloads?>) {
                when (payload) {
                    NotifyPayloads.Notify_Image -> {
                        personVH.bind(item)
                    }

                    NotifyPayloads.Notify_MergeMode,
                    NotifyPayloads.Notify_VisibleMode -> {
                        personVH.updateVisibility(mergeMode, visibleMode)
                    }

                    NotifyPayloads.Notify_MergeCheck,
                    NotifyPayloads.Notify_VisibleCheck -> {
                        personVH.updateCheckState(mergeMode, visibleMode, item)
                    }

                    // Drops every avatar overlay and shows the count without checking the mode
                    // flags.
                    NotifyPayloads.Notify_Normal -> {
                        val image = personVH.avatar
                        image?.apply {
                            showBitmap = false
                            showSelectedBitmap = false
                            showCircle = false
                            showCircleBadge = false
                            invalidate()
                        }

                        personVH.countText?.visibility = View.VISIBLE
                    }

                    else -> {}
                }
            }
        }
    }


    override fun onBindViewHolder(
        position: Int,
        holder: RecyclerView.ViewHolder,
        item: PersonResult.PersonInfo?
    ) {
        val personVH = holder as PersonViewHolder
        personVH.bind(item)
        personVH.updateVisibility(mergeMode, visibleMode)
        personVH.updateCheckState(mergeMode, visibleMode, item)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Each row is a new PersonFrameLayout that fills the parent's width. The holder finds its
        // child views by id.
        val view = PersonFrameLayout(context)
        view.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        return PersonViewHolder(view)
    }

    class PersonViewHolder(itemView: PersonFrameLayout) :
        RecyclerView.ViewHolder(itemView
        ) {
        /**
         * These lookups may return null, and every use below goes through ?., so a missing child
         * is skipped.
         */
        val avatar: PersonImageView? = itemView.findViewById<PersonImageView?>(R.id.ivPerson)
        val nameText: TextView? = itemView.findViewById<TextView?>(R.id.tvName)
        val countText: TextView? = itemView.findViewById<TextView?>(R.id.tvCount)

        /**
         * visibleMode wins over mergeMode. With neither set, nothing changes here, because
         * updateVisibility has already cleared the flags. If a mode is on and the avatar exists, a
         * null item throws.
         */
        fun updateCheckState(mergeMode: Boolean, visibleMode: Boolean, item: PersonResult.PersonInfo?) {
            val image = avatar
            if (visibleMode) {
                image?.apply {
                    showSelectedBitmap = item!!.isSelected
                    invalidate()
                }
            } else if (mergeMode) {
                image?.apply {
                    showCircleBadge = item!!.isHide
                    invalidate()
                }
            }
        }

        //显示大图，显示名字，人数
        fun bind(item: PersonResult.PersonInfo?) {
            // The avatar is reloaded only when the item and its faceId are non-null. Otherwise a
            // recycled row keeps its previous image and badge.
            avatar?.let { image ->
                if (item != null) {
                    val faceId = item.faceId
                    if (faceId != null) {
                        // The face id is converted to Int and then to decimal text to build the
                        // URL.
                        val imageUrl = ImageUrlUtils.faceUrl(
                            faceId.toInt().toString()
                        )
                        // The current skin's container background drawable is passed along with
                        // the URL. If no skin pack is current, null is passed.
                        image.loadWithFailIcon(
                            ThemeSkinService.getInstance().currentThemeSkinPack
                                ?.getDrawable(LibStyleR.color.fn_bg_container),
                            imageUrl
                        )

                        image.showCircleBadge = item.isHide
                    }
                }
            }
            nameText?.apply { setText(item?.name) }
            countText?.apply { setText(item?.itemCount?.toString()) }
        }

        fun updateVisibility(mergeMode: Boolean, visibleMode: Boolean) {
            // The count starts hidden, and only the normal branch shows it again.
            countText?.visibility = View.GONE
            val avatarView = avatar

            when {
                // The mode branches switch one overlay on but do not clear flags set by the other
                // mode. Only the else branch resets them all.
                visibleMode -> {
                    countText?.visibility = View.GONE
                    avatarView?.apply {
                        showBitmap = true
                        invalidate()
                    }
                }

                mergeMode -> {
                    countText?.visibility = View.GONE
                    avatarView?.apply {
                        showCircle = true
                        invalidate()
                    }
                }

                else -> {
                    countText?.visibility = View.VISIBLE
                    avatarView?.apply {
                        showBitmap = false
                        showSelectedBitmap = false
                        showCircle = false
                        showCircleBadge = false
                        invalidate()
                    }
                }
            }
        }
    }
}
