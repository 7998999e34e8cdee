package unnamed

import com.lorviro.nativevideo.databinding.DialogSubtitleListBinding

/** The subtitle panel's track page; [listener] takes it back to the list page. */
class SubtitleTrackFragment : VideoFragmentBase<DialogSubtitleListBinding>() {
    var listener: SubtitleSelectionCallback? = null

    override fun setupViews() {}

    override fun initViews() {}

    override fun initEvent() {
        binding?.root?.setOnClickListener { listener?.showListPage() }
    }
}
