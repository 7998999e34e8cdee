/*
 * RecyclerView adapter for the subtitle language list. It diffs rows by name and content by lan,
 * inflates one row layout, and styles each bound row from the model's selected flag, using brand
 * text color and a checked icon for the selected language.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.entity.PlayerLanguageModel

class SubtitleLanguageAdapter : DiffListAdapter<PlayerLanguageModel, SubtitleLanguageAdapter.LanguageViewHolder>() {
    var selectedModel: PlayerLanguageModel? = null

    class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! throws when the inflated layout lacks either view id.
         */
        val nameView: TextView = itemView.findViewById<TextView>(R.id.tvLanguageName)!!
        val checkView: ImageView = itemView.findViewById<ImageView>(R.id.ivCheck)!!
    }

    /**
     * Rows are identified by name, so two entries with the same name count as one item when the
     * list is diffed.
     */
    override fun areItemsTheSame(
        oldItem: PlayerLanguageModel,
        newItem: PlayerLanguageModel
    ): Boolean {
        return oldItem.name == newItem.name
    }

    override fun areContentsTheSame(
        oldItem: PlayerLanguageModel,
        newItem: PlayerLanguageModel
    ): Boolean {
        // Only lan is compared, so a change to selected alone does not make DiffUtil rebind the
        // row.
        return oldItem.lan == newItem.lan
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.nameView.text = differ.currentList[position].name
        val model = differ.currentList[position]
        // 判断是否选中
        holder.itemView.apply {
            val checkView = holder.checkView
            val nameView = holder.nameView
            if (model.selected) {
                // Set only while binding a selected row and never cleared, so it holds the last
                // selected model bound, or null until one is bound.
                selectedModel = model
                isSelected = true
                nameView.setTextColor(ResourceHelper.getColor(com.welririx.libstyle.R.color.fn_text_brand))
                checkView.isSelected = true
            } else {
                isSelected = false
                nameView.setTextColor(ResourceHelper.getColor(com.welririx.libstyle.R.color.fn_text_white))
                checkView.isSelected = false
            }
        }

        bindClickListener(holder.itemView, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_subtile_language_list, parent, false
        )
        return LanguageViewHolder(view)
    }
}
