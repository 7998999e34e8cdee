/*
 * Handles clicks for two kinds of owner, chosen by switch. With 0, the owner is cast to
 * AiSearchFragment, and its activity finishes with an OK result carrying an "exit" flag. Any other
 * value casts the owner to VideoSelectionsView, opens its selection panel and fills it. Episodes
 * and play info are copied from the view into the panel, then shown either as numbered range tabs
 * with one group selected or as one flat list. A new click handler is attached last. If the
 * owner's type does not match the switch value, the cast throws ClassCastException.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.entity.SelectionsGroupModel
import com.lorviro.nativevideo.entity.SortOrder
import com.lorviro.nativevideo.modules.media.video.views.VideoSelectionsView

class ClickHandler2(
    @field:JvmField val owner: LifecycleOwner,
    @field:JvmField val switch: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (switch) {
            0 -> {
                val aiSearchFragment = owner as AiSearchFragment
                val intent = Intent()
                intent.putExtra("exit", true)
                // The activity is read through a safe call, so a fragment that is no longer
                // attached sets no result and finishes nothing, without throwing.
                aiSearchFragment.activity?.setResult(Activity.RESULT_OK, intent)
                aiSearchFragment.activity?.finish()
            }
            else -> {
                val videoSelectionsView = owner as VideoSelectionsView

                videoSelectionsView.selectionPanel?.apply {
                    show()
                    val episodes = videoSelectionsView.episodes
                    val playInfo = videoSelectionsView.playInfo
                    val groups = this.groups
                    val groupAdapter = this.groupAdapter
                    // These panel fields are set before any grouping runs, because the grouping
                    // below reads currentEpisodes and currentGroupName, not the local copies.
                    currentEpisodes = episodes
                    currentGroupName = playInfo?.guid
                    this.playInfo = playInfo
                    mBinding.tvTitle.text = playInfo?.item?.titleNameDialog()
                    updateSwitchVisibility()

                    // Episodes split into groups skip the plain list below
                    run selection@{
                        // Grouping applies only to episode items that are not online media; every
                        // other case goes straight to the flat list below.
                        if (!PlaybackHelper.isOnlineMedia() && playInfo?.type == MediaItemType.EPISODE.value) {
                            val count = episodes.size
                            val selectionPageSize = pageSize
                            // Groups are cleared only on this path, so earlier contents never mix
                            // with the groups built now.
                            groups.clear()
                            val splitGroup = count > selectionPageSize
                            if (!splitGroup) {
                                mBinding.recyclerViewGroup.setVisibility(View.GONE)
                            } else {
                                // Episodes are split by number: a null or non-positive
                                // episodeNumber counts as undefined and goes into its own trailing
                                // group.
                                val positiveEpisodes = currentEpisodes.filter { item -> (item.episodeNumber ?: -1) > 0 }
                                val undefinedEpisodes = currentEpisodes.filter { item -> (item.episodeNumber ?: -1) <= 0 }
                                // The tab row stays hidden when no episode has a positive number,
                                // or when every episode is numbered and they fit on one page. For
                                // example, with pageSize 50, 60 episodes of which 15 are undefined
                                // still get tabs, but 40 numbered episodes do not.
                                if (positiveEpisodes.isEmpty() || (undefinedEpisodes.isEmpty() && positiveEpisodes.size <= selectionPageSize)) {
                                    mBinding.recyclerViewGroup.setVisibility(View.GONE)
                                } else {
                                    mBinding.recyclerViewGroup.apply {

                                        val lm = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                                        layoutManager = lm
                                        adapter = groupAdapter
                                        var maxNumber = positiveEpisodes.maxOfOrNull { item -> item.episodeNumber ?: 0 } ?: 0

                                        // Ranges follow episode numbers, not list positions, and
                                        // this is a ceiling division. With pageSize 50 and a
                                        // highest number of 120, groupCount is 3 and the ranges
                                        // are 1-50, 51-100 and 101-120, because the last end is
                                        // clamped to maxNumber.
                                        val groupCount = (maxNumber + selectionPageSize - 1) / selectionPageSize
                                        var total = 0
                                        for (i in 0 until groupCount) {
                                            val start = i * selectionPageSize + 1
                                            val end = ((i + 1) * selectionPageSize).let { if (i == groupCount - 1) maxNumber else it }
                                            val episodesInRange = positiveEpisodes.filter { (it.episodeNumber ?: 0) in start..end }
                                            // Gaps in the numbering leave some ranges empty, and
                                            // those are skipped. So numbers 1 to 10 plus 200 with
                                            // pageSize 50 give only the tabs "1-50" and "151-200".
                                            if (episodesInRange.isNotEmpty()) {
                                                val count = episodesInRange.size
                                                // When a range covers a single number, the title is
                                                // that number alone, for example "101" when the
                                                // highest number is 101.
                                                val title = if (start != end) "$start-$end" else start.toString()
                                                // startIndex and lastIndex are running offsets into
                                                // the concatenated groups, and lastIndex is
                                                // exclusive. Two groups of 50 and 20 give 0-50 and
                                                // 50-70.
                                                val group = SelectionsGroupModel(
                                                    startIndex = total,
                                                    lastIndex = total + count,
                                                    description = title,
                                                    episodes = episodesInRange
                                                )
                                                groups.add(group)
                                                total += count
                                            }
                                        }
                                        if (undefinedEpisodes.isNotEmpty()) {
                                            val count = undefinedEpisodes.size
                                            val title = ErrorMessages.getString(R.string.und_episode)
                                            val group =
                                                SelectionsGroupModel(
                                                    startIndex = total,
                                                    lastIndex = total + count,
                                                    description = title,
                                                    episodes = undefinedEpisodes
                                                )
                                            groups.add(group)
                                            total += count
                                        }
                                        // One tab on its own is useless, so a single group is
                                        // dropped and the row hidden. The check at the selection
                                        // step then falls through to the flat list.
                                        if (groups.size <= 1) {
                                            groups.clear()
                                            mBinding.recyclerViewGroup.setVisibility(View.GONE)
                                        } else {
                                            groupAdapter.submitList(groups)
                                        }
                                    }
                                }
                            }
                            if (groups.size > 1) {
                                // The tab holding the current guid is selected. If no guid is set
                                // or none matches, indexOfFirst gives -1, which is clamped to 0,
                                // so the first tab is used.
                                val groupIndex = groups.indexOfFirst { (currentGroupName != null) && (it.episodes.firstOrNull { e -> e.guid == currentGroupName } != null) }.coerceAtLeast(0)
                                groupAdapter.selectedPosition = groupIndex
                                groupAdapter.notifyDataSetChanged()
                                mBinding.recyclerViewGroup.scrollToPosition(groupIndex)
                                val selectionsModelList = selectGroup(groupIndex)
                                mBinding.recyclerViewSelection.scrollToPosition(selectionsModelList.indexOfFirst { it.guid == currentGroupName })
                                // This leaves only the run block, so the flat-list submission
                                // below is skipped. The click handler assignment after the block
                                // still runs.
                                return@selection
                            }
                        }
                        // Both the grid and the list adapter get the same full list, so either
                        // layout shows current data whichever is visible.
                        episodeGridAdapter.submitList(currentEpisodes)
                        episodeListAdapter.submitList(currentEpisodes)
                        val guidIndex = currentEpisodes.indexOfFirst { it.guid == currentGroupName }
                        mBinding.recyclerViewSelection.scrollToPosition(guidIndex)
                        // Only non-episode items show the item count and sort control.
                        if (playInfo?.type != MediaItemType.EPISODE.value) {
                            // show the item count when not browsing episodes
                            mBinding.selectListNum.setVisibility(View.VISIBLE)
                            mBinding.selectListNum.text = String.format(
                                ResourceHelper.formatString(
                                    R.string.select_list_num, currentEpisodes.size.toString()
                                )
                            )

                            // The sort control appears only when the item has a parentGuid,
                            // because the sort settings are looked up per parent through
                            // MediaDirectorySettings.
                            playInfo?.parentGuid?.let {
                                // show sorting buttons
                                val sortType = MediaDirectorySettings.getInstance(it).value
                                val sortOrder = MediaDirectorySettings.getInstance(it).currentSequence
                                mBinding.selectSortTitle.setVisibility(View.VISIBLE)
                                // The label is the sort type's display name plus an icon string:
                                // the down arrow for DESC and the up arrow for any other order.
                                val arrow =
                                    if (sortOrder == SortOrder.DESC) sortType?.displayName() + " " + ErrorMessages.getString(com.welririx.libstyle.R.string.icon_arrow_down)
                                    else sortType?.displayName() + " " + ErrorMessages.getString(com.welririx.libstyle.R.string.icon_arrow_up)
                                mBinding.selectSortTitle.text = arrow
                                mBinding.selectSortTitle.setOnClickListener {
                                    showSortOptions()
                                }
                            }
                        }
                    }
                    // A new handler bound to this view and this panel replaces the previous one
                    // each time the panel is opened.
                    clickHandler = VideoSelectionClickHandler(videoSelectionsView, this)
                }
            }
        }
    }
}
