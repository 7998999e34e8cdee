package unnamed

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.welririx.libstyle.R
import com.lorviro.nativevideo.databinding.DialogVideoSelectionsBinding
import com.lorviro.nativevideo.entity.EpisodeItemModel
import com.lorviro.nativevideo.entity.PlayInfoModel
import com.lorviro.nativevideo.entity.SelectionsGroupModel
import com.lorviro.nativevideo.modules.media.video.VideoActivity

/**
 * Episode picker dialog for the video player; the activity is bound during construction, before
 * any dialog callbacks run.
 */
class VideoSelectionsDialog(activity: VideoActivity) : VideoDialog<DialogVideoSelectionsBinding>(activity) {
    var playInfo: PlayInfoModel? = null
    val pageSize = 30
    var currentGroupName: String? = ""
    var currentEpisodes: List<EpisodeItemModel> = emptyList()
    var clickHandler: VideoSelectionClickHandler? = null

    val groupAdapter: SelectionsGroupAdapter = SelectionsGroupAdapter(0).apply {
        // -1 means no group is highlighted until one is chosen.
        selectedPosition = -1 // Initially no group is selected
    }

    val episodeListAdapter = EpisodeAdapter(0)
    val episodeGridAdapter = EpisodeGridAdapter(0)

    var itemDecoration: GridSpacingDecoration? = null

    // Initialize the groups as a mutable list
    val groups = mutableListOf<SelectionsGroupModel>()

    init {
        bindActivity(activity)
    }

    override fun onLoadData() {
        // Set up group click listener
        groupAdapter.listener = SelectionChangeListener(this)

        // Set up episode click listeners
        episodeListAdapter.listener = EpisodeListClickListener(this)
        episodeGridAdapter.listener = EpisodeItemClickListener(this)

        // Setup switch click listener
        mBinding.tvSwitch.setOnClickListener(EpisodeCardToggleListener(this))
    }

    override fun onBindEvents() {
        // Lazily create the shared cast manager instance
        if (MiraCastManager.instance == null) {
            synchronized(MiraCastManager::class.java) {
                if (MiraCastManager.instance == null) {
                    MiraCastManager.instance = MiraCastManager()
                }
            }
        }

        // Set background color
        val manager = MiraCastManager.instance
        // The overlay background is used only while casting is not connected; otherwise the solid
        // dark colour is used.
        if (manager != null && !manager.isConnected()) {
            mBinding.root.setBackgroundResource(R.color.fn_bg_overlay)
        } else {
            mBinding.root.setBackgroundResource(com.lorviro.nativevideo.R.color.color_FF151826)
        }

        mBinding.tvTitle.requestFocus()
    }

    /**
     * Select group at specific position
     * @param position Group position
     * @return List of episodes in selected group
     */
    fun selectGroup(position: Int): List<EpisodeItemModel> {
        // Throws IndexOutOfBoundsException if position is outside groups. Both adapters get the
        // same episodes, so toggling between list and grid shows the same group.
        val episodes = groups[position].episodes
        episodeListAdapter.submitList(episodes)
        episodeGridAdapter.submitList(episodes)
        mBinding.recyclerViewSelection.scrollToPosition(0)
        
        return episodes
    }

    fun setupRecyclerView() {
        val recyclerView = mBinding.recyclerViewSelection
        itemDecoration?.let {
            recyclerView.removeItemDecoration(it)
        }
        
        // Initialize recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // Headers are set only when the activity and its requestHeaders are both non-null;
        // otherwise the adapter keeps whatever headers it had.
        activity?.requestHeaders?.let {
            episodeListAdapter.headers = it
        }
        recyclerView.adapter = episodeListAdapter
    }

    /**
     * Show the switch for episode content, otherwise hide it and use the list view
     */
    fun updateSwitchVisibility() {
        // A null playInfo counts as non-episode content, so the list view is used.
        val isEpisode = playInfo?.type == MediaItemType.EPISODE.value
        val switch = mBinding.tvSwitch
        val recyclerView = mBinding.recyclerViewSelection

        // The switch becomes visible at once, while the list fades out over 200 ms;
        // SwitchAnimationEndAction receives both views to finish the change after the fade.
        if (isEpisode) {
            switch.visibility = View.VISIBLE

            // Apply fade out animation to recyclerView
            recyclerView.animate()
                .alpha(0f)
                .setDuration(200)
                .withEndAction(SwitchAnimationEndAction(this, switch, recyclerView))
                .start()
        } else {
            // For non-episode content, hide switch and use list view
            setupRecyclerView()
            switch.visibility = View.GONE
        }
    }
}
