/*
 * Fragment in the subtitle dialog that searches subtitles for the current media and lets the user
 * download or pre-download one. setupViews picks a language from the stored "subtitle_language"
 * value or resolveLanguageTag, builds the language list and installs the SubtitleListAdapter.
 * initEvent relies on that adapter and sets this fragment as its tag. initViews runs the search
 * through ConfigClient. Row taps lead to downloadSubtitle or to a SubtitleCache pre-download,
 * whose callbacks update the row holder. The media file name comes from PlayInfoState player
 * events.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welririx.libstyle.R as StyleR
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.databinding.FragmentSubtitleSearchAddBinding
import com.lorviro.nativevideo.entity.MediaFile
import com.lorviro.nativevideo.entity.PlayerLanguageModel
import com.lorviro.nativevideo.entity.PlayerSearchSubtitle
import com.lorviro.nativevideo.entity.SubtitleStream
import com.lorviro.nativevideo.modules.media.video.PlayerState
import com.lorviro.nativevideo.views.PressedLoadingTextView
import com.lorviro.player.widget.controller.VideoDataController
import unnamed.SubtitleListAdapter.SubtitleViewHolder as SubTitleHolder
import java.util.Locale

class SubtitleSearchAddFragment : VideoFragmentBase<FragmentSubtitleSearchAddBinding>(), View.OnClickListener, ItemEventListener {
    @JvmField
    var dialog: SubtitleDialog? = null
    /**
     * Stays null until a PlayInfoState arrives; while it is null, setupViews writes null into the
     * title text.
     */
    private var mediaFile: MediaFile? = null
    private var languages: List<PlayerLanguageModel> =
        emptyList()
    /**
     * Empty until setupViews runs; initViews then falls back to resolveLanguageTag.
     */
    private var language = ""

    override fun onItemClick(position: Int, baseViewHolder: RecyclerView.ViewHolder?, any: Any?) {
        // The adapter must supply a SubtitleViewHolder and a PlayerSearchSubtitle, or these casts
        // throw.
        val subTitleHolder = baseViewHolder as SubTitleHolder
        val subtitle = any as PlayerSearchSubtitle
        downloadSubtitle(subTitleHolder, subtitle)
    }

    override fun initEvent() {
        binding?.layoutTitle?.setOnClickListener(this)
        binding?.layoutLanguage?.setOnClickListener(this)
        // This needs the SubtitleListAdapter installed in setupViews. A null binding or adapter
        // makes this cast throw.
        val adapter: SubtitleListAdapter = binding?.rvSubTitleList?.adapter as SubtitleListAdapter
        adapter.tag = this
    }

    override fun onItemChildClick(view: View, baseViewHolder: RecyclerView.ViewHolder?, any: Any?, position: Int) {
        val subTitleHolder = baseViewHolder as SubTitleHolder
        val subtitle = any as PlayerSearchSubtitle
        if (view === subTitleHolder.downloadStatusView) {
            downloadSubtitle(subTitleHolder, subtitle)
        } else if (view === subTitleHolder.preDownloadLayout && hasBinding()) {
            // A pre-download needs a trim id, so rows without one ignore the tap.
            if (subtitle.trimId.isNullOrEmpty()) {
                return
            }
            PressedLoadingTextView.startBrandLoading(subTitleHolder.preDownloadView)
            // Uses the guid of the first cached stream with the same trim id, or an empty string
            // when none matches.
            SubtitleCache.getInstance().preDownloadNasSubtitle(
                VideoDataController.getInstance().mediaGuid.toString(),
                SubtitleCache.getInstance().subtitleStreams.firstOrNull { it?.trimId == subtitle.trimId }?.guid ?: "",
                subtitle.trimId,
                SubtitleDownloadCallback(subTitleHolder, this, subtitle))
        }
    }

    override fun initViews() {
        binding?.tvHolder?.startLoading(StyleR.color.fn_text_brand)
        // resolves the shared repository instance before searching
        SubtitleCache.getInstance()
        val mediaGuid = VideoDataController.getInstance().mediaGuid
        val lan = this.language
        val callback = SubtitleSearchUpdater(this)
        // A whitespace-only value such as " " trims to empty and falls back to resolveLanguageTag.
        val searchLanguage = lan.trim().ifEmpty { resolveLanguageTag() }
        val subtitleCache = SubtitleCache.getInstance()
        // Both outcomes feed the same updater: a failure passes an empty list and the message, and
        // success passes the subtitles (empty if absent) with a null message.
        ConfigClient.request(
            { SubtitleListRequest(subtitleCache, mediaGuid.orEmpty(), searchLanguage)() },
            { _, msg -> callback(emptyList(), msg) },
        ) { result -> callback(result?.subtitles.orEmpty(), null) }
    }

    override fun setupViews() {
        var localSubtitleLanguage: String? = MmkvStore.instance.getString("subtitle_language")
        // A blank stored value counts as unset, so " " is treated like a missing key.
        if (localSubtitleLanguage != null) {
            if (localSubtitleLanguage.isBlank()) {
                localSubtitleLanguage = null
            }
        }
        val savedLanguage: String = localSubtitleLanguage ?: resolveLanguageTag()
        this.language = savedLanguage.trim().ifEmpty { resolveLanguageTag() }
        val defaultLanguage = resolveLanguageTag()
        // The Boolean key is false only for the default tag, so that tag sorts first; the stable
        // sort keeps the remaining tags in getPreferredLocales order.
        languages = getPreferredLocales()
            .sortedBy { it != defaultLanguage }
            .map { lan ->
                val lowerLan = lan.lowercase(Locale.ROOT)
                val displayLanguage: String = Locale.forLanguageTag(lowerLan).getDisplayLanguage(Locale.getDefault())
                // When no display name is available, "en" shows the app's English string and any
                // other tag shows the raw tag.
                val name = displayLanguage.ifBlank {
                    if (lowerLan == "en") {
                        getString(R.string.language_english)
                    } else {
                        lan
                    }
                }
                // Tags are compared ignoring case, so "EN" is marked selected for a saved "en".
                PlayerLanguageModel(lan, name, lan.equals(this.language, ignoreCase = true))
            }
        val languageModel: PlayerLanguageModel? = languages.firstOrNull {
            it.lan.equals(this.language, ignoreCase = true)
        }
        if (languageModel != null) {
            binding?.tvLang?.setText(languageModel.name)
        }
        val textView: AppCompatTextView? = binding?.tvVideoName
        if (textView != null) {
            val mediaFile: MediaFile? = this.mediaFile
            textView.setText(if (mediaFile != null) mediaFile.mediaFileName else null)
            textView.requestFocus()
        }
        val recyclerView: RecyclerView? = binding?.rvSubTitleList
        if (recyclerView != null) {
            // Orientation 1 is vertical, and the layout is not reversed.
            recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.context, 1, false))
            recyclerView.setAdapter(SubtitleListAdapter())
        }
    }

    override fun onClick(view: View?) {
        if (view === binding?.layoutTitle) {
            val dialog = this.dialog
            if (dialog != null) {
                dialog.selectSubtitle(null)
            }
        } else if (view === binding?.layoutLanguage) {
            val dialog = this.dialog
            if (dialog != null) {
                val languages = this.languages
                val languageFragment = dialog.languageFragment
                val transaction = dialog.childFragmentManager.beginTransaction()
                // The list is cleared before being refilled, so opening the language page again
                // does not duplicate entries.
                languageFragment.languages.clear()
                languageFragment.languages.addAll(languages)
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, 0, 0)
                transaction.replace(dialog.mBinding.layoutFragment.id, languageFragment)
                transaction.commit()
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val adapter: SubtitleListAdapter = binding?.rvSubTitleList?.adapter as SubtitleListAdapter
    }

    override fun onVideoStateChanged(playerState: PlayerState) {
        super.onVideoStateChanged(playerState)
        if (playerState is PlayerState.PlayInfoState) {
            this.mediaFile = playerState.streamInfo?.fileStream
        }
    }

    private fun downloadSubtitle(subTitleHolder: SubTitleHolder, subtitle: PlayerSearchSubtitle) {
        // A tap only downloads while the binding exists, the subtitle has a trim id and isExitFile
        // is false; otherwise it does nothing.
        if (hasBinding() && !subtitle.trimId.isNullOrEmpty() && !subtitle.isExitFile) {
            PressedLoadingTextView.startBrandLoading(subTitleHolder.downloadStatusView)
            val subtitleCache = SubtitleCache.getInstance()
            val mediaGuid = VideoDataController.getInstance().mediaGuid.toString()
            val trimId = subtitle.trimId.toString()
            val callback = SubtitleSelectCallback(subTitleHolder, this, subtitle)
            // A failed request calls the callback with null, so SubtitleSelectCallback handles
            // both outcomes.
            ConfigClient.request({ subtitleCache.downloadNasSubtitleRequest(mediaGuid, trimId)() }, { _, _ -> callback(null) }) {
                callback(it)
            }
        }
    }
}
