package unnamed

import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.databinding.FragmentSubtitleAddBinding
import com.lorviro.nativevideo.modules.media.video.VideoActivity

/** The subtitle panel's add page, as [VideoFragmentProvider] names it. */
typealias VideoFragment = SubtitleAddFragment

/** The subtitle pages' way back to the list page (the adjust and track pages). */
typealias SubtitleSelectionCallback = SubtitleAddFragment.Callback

/**
 * The subtitle panel's add page: back to the list (page 1), search and download online (page 2),
 * or pick a subtitle file on the NAS (page 3).
 */
class SubtitleAddFragment : VideoFragmentBase<FragmentSubtitleAddBinding>() {

    /** The panel that switches pages. */
    interface Callback {
        fun onPageSelected(page: Int)
        fun showListPage()
    }

    private var callback: Callback? = null

    fun setActivity(activity: VideoActivity) = onBindActivity(activity)

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun setupViews() {
        binding?.run {
            addNasSubtitle.setText(R.string.add_nas_subtitle_file)
            searchDownloadSubtitle.setText(R.string.search_add_subtitle)
        }
    }

    override fun initViews() {}

    override fun initEvent() {
        binding?.run {
            addSubtitleLayoutTitle.setOnClickListener { callback?.onPageSelected(1) }
            searchDownloadSubtitle.setOnClickListener { callback?.onPageSelected(2) }
            addNasSubtitle.setOnClickListener { callback?.onPageSelected(3) }
        }
    }
}
