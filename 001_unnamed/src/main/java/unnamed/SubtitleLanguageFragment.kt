/*
 * Lists subtitle languages and records the user's choice. setupViews gives a
 * SubtitleLanguageAdapter the languages list and tags it with this fragment. Tapping the title, or
 * choosing an item, calls showSettingPageLeft on the listener. Choosing an item first passes its
 * lan value and "subtitle_language" to MmkvStore, then clears every selected flag and sets only
 * the tapped row's.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.nativevideo.databinding.FragmentSubtitleLanguageBinding
import com.lorviro.nativevideo.entity.PlayerLanguageModel

class SubtitleLanguageFragment : VideoFragmentBase<FragmentSubtitleLanguageBinding>(),
    View.OnClickListener, ItemEventListener {

    /**
     * This list is submitted to the adapter in setupViews, so it should be filled before then.
     */
    val languages = arrayListOf<PlayerLanguageModel>()
    var listener: SubtitleDialog? = null


    override fun initViews() {

    }

    override fun initEvent() {
        binding?.layoutTitle?.setOnClickListener(this)

    }

    override fun setupViews() {

        binding?.rvSubTitleList?.layoutManager = LinearLayoutManager(context)
        binding?.rvSubTitleList?.adapter =
            SubtitleLanguageAdapter().apply {
                this.submitList(languages)
                this.tag = this@SubtitleLanguageFragment
            }
    }

    override fun onClick(v: View?) {

        when (v) {
            binding?.layoutTitle -> {
                listener?.showSettingPageLeft()
            }
        }

    }

    override fun onItemChildClick(
        clickView: View,
        viewHolder: RecyclerView.ViewHolder?,
        item: Any?,
        position: Int
    ) {
        viewHolder as SubtitleLanguageAdapter.LanguageViewHolder
        item as PlayerLanguageModel?
    }

    override fun onItemClick(
        position: Int,
        viewHolder: RecyclerView.ViewHolder?,
        item: Any?
    ) {
        viewHolder as SubtitleLanguageAdapter.LanguageViewHolder

        item as PlayerLanguageModel

        MmkvStore.getInstance().put(item.lan, "subtitle_language")
        // The cast throws if the binding or adapter is missing.
        val adapter = binding?.rvSubTitleList?.adapter as SubtitleLanguageAdapter
        adapter.selectedModel?.selected = false
        // Both selectedModel and every row are cleared first, so only the tapped position stays
        // selected. notifyDataSetChanged redraws all rows because only flags changed, not the
        // list.
        adapter.differ.currentList.forEach { it.selected = false }
        adapter.differ.currentList[position].selected = true
        adapter.notifyDataSetChanged()
        listener?.showSettingPageLeft()


    }

}
