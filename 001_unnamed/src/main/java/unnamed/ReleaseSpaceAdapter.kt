/*
 * Shows release-space category cards in a RecyclerView, either as a large card with up to four
 * media previews or as a small card with only header, title, size and checkbox. The adapter picks
 * the holder from each card's style and gives each card a stable id from its card id. Lists are
 * diffed off the main thread by card id and by equality. Taps on the card or its checkbox call the
 * toggle callback with the card id, and taps on a visible preview strip call the selection
 * callback.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.forEachIndexed
import androidx.core.view.isVisible
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.ViewReleaseSpaceCardLargeBinding
import com.welririx.trimphotolib.databinding.ViewReleaseSpaceCardSmallBinding

internal class ReleaseSpaceAdapter(
    private val onToggle: CategoryToggleFunction,
    private val onOpenSelection: CategorySelectionUpdater
) : ListAdapter<ReleaseSpaceOverviewCardUiState, RecyclerView.ViewHolder>(DIFF_CONFIG) {
    /**
     * One loader instance is shared by every large holder this adapter creates.
     */
    private val previewImageLoader = ImageLoadAction()

    init {
        // Stable ids need getItemId to be unique per item, so the list should hold each card id at
        // most once.
        setHasStableIds(true)
    }

    /**
     * For example, a card whose id is the third enum entry gets item id 2.
     */
    override fun getItemId(position: Int): Long = currentList[position].cardId.ordinal.toLong()

    override fun getItemViewType(position: Int): Int {
        return when (currentList[position].cardStyle) {
            CardStyle.LARGE -> VIEW_TYPE_LARGE
            CardStyle.SMALL -> VIEW_TYPE_SMALL
        }
    }

    /**
     * Any view type other than VIEW_TYPE_LARGE gets a small holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_LARGE) {
            LargeViewHolder(
                ViewReleaseSpaceCardLargeBinding.inflate(inflater, parent, false),
                onToggle,
                onOpenSelection,
                previewImageLoader
            )
        } else {
            SmallViewHolder(
                ViewReleaseSpaceCardSmallBinding.inflate(inflater, parent, false),
                onToggle
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LargeViewHolder -> holder.bind(currentList[position])
            is SmallViewHolder -> holder.bind(currentList[position])
        }
    }

    private class LargeViewHolder(
        private val binding: ViewReleaseSpaceCardLargeBinding,
        private val onToggle: CategoryToggleFunction,
        private val onOpenSelection: CategorySelectionUpdater,
        private val previewImageLoader: ImageLoadAction
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Kept in slot order, so index i here lines up with index i of the card's preview slots.
         */
        private val previewViews = listOf(
            binding.previewOne,
            binding.previewTwo,
            binding.previewThree,
            binding.previewFour
        )

        fun bind(uiState: ReleaseSpaceOverviewCardUiState) {
            CardBinder.bindCardHeader(binding.ivIcon, binding.tvIconToken, uiState)

            val previews = uiState.previewSlots
            binding.tvTitle.setText(uiState.titleRes)
            binding.tvSize.text = uiState.sizeText
            binding.ivCheckbox.setImageResource(
                if (uiState.checked) R.drawable.backup_source_checkbox_checked
                else R.drawable.backup_source_checkbox_unchecked
            )

            // The strip shows only when the card has content and at least one slot has a non-blank
            // path; for example, slots with paths null and "" keep it hidden.
            val shouldShowPreview = uiState.hasContent && previews.any { !it.mediaPath.isNullOrBlank() }
            binding.previewContainer.isVisible = shouldShowPreview
            // Frames past the end of the slot list, or with a blank path, are hidden and their
            // image is cleared, so a recycled holder shows no image from an earlier card.
            previewViews.forEachIndexed { index, frame ->
                val preview = previews.getOrNull(index)
                frame.isVisible = preview?.mediaPath.isNullOrBlank().not()
                // A frame is loaded only when its first child is an image view; other children are
                // left as they are.
                val imageView = frame.getChildAt(0) as? AppCompatImageView
                if (imageView != null) {
                    val mediaPath = preview?.mediaPath
                    if (!mediaPath.isNullOrBlank()) {
                        previewImageLoader.invoke(imageView, mediaPath)
                    } else {
                        imageView.setImageDrawable(null)
                    }
                }
            }

            // The count is read from the last slot in the list. The overlay and its text show only
            // when the fourth frame is visible and a count is present.
            val moreCount = previews.lastOrNull()?.moreCount
            binding.previewFourOverlay.isVisible = binding.previewFour.isVisible && moreCount != null
            binding.tvPreviewMore.isVisible = binding.previewFour.isVisible && moreCount != null
            binding.tvPreviewMore.text = moreCount?.let {
                binding.root.context.getString(R.string.release_space_preview_more, it)
            }

            val cardId = uiState.cardId
            binding.root.setOnClickListener { onToggle.invoke(cardId) }
            // Listeners are set again on every bind, so a recycled holder whose card has no
            // preview drops the previous card's selection listener.
            binding.previewContainer.setOnClickListener(
                if (shouldShowPreview) View.OnClickListener { onOpenSelection.invoke(cardId) } else null
            )
            // Each child gets the same listener, because a child with its own listener would
            // otherwise take the tap from the container.
            binding.previewContainer.forEachIndexed { _, child ->
                child.setOnClickListener(
                    if (shouldShowPreview) View.OnClickListener { onOpenSelection.invoke(cardId) } else null
                )
            }
            binding.ivCheckbox.setOnClickListener { onToggle.invoke(cardId) }
            val checkboxParent = binding.ivCheckbox.parent as? View
            // The expander is posted on the parent, so it runs after this bind returns; each bind
            // posts another one.
            checkboxParent?.post(TouchAreaExpander(binding.ivCheckbox, checkboxParent))
        }
    }

    /**
     * Binds the same header, title, size and checkbox as the large card, but has no preview strip
     * and no selection callback.
     */
    private class SmallViewHolder(
        private val binding: ViewReleaseSpaceCardSmallBinding,
        private val onToggle: CategoryToggleFunction
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(uiState: ReleaseSpaceOverviewCardUiState) {
            CardBinder.bindCardHeader(binding.ivIcon, binding.tvIconToken, uiState)
            binding.tvTitle.setText(uiState.titleRes)
            binding.tvSize.text = uiState.sizeText
            binding.ivCheckbox.setImageResource(
                if (uiState.checked) R.drawable.backup_source_checkbox_checked
                else R.drawable.backup_source_checkbox_unchecked
            )
            val cardId = uiState.cardId
            binding.root.setOnClickListener { onToggle.invoke(cardId) }
            binding.ivCheckbox.setOnClickListener { onToggle.invoke(cardId) }
            val checkboxParent = binding.ivCheckbox.parent as? View
            checkboxParent?.post(TouchAreaExpander(binding.ivCheckbox, checkboxParent))
        }
    }

    /**
     * The token view is always hidden. The icon is shown and set only when the card icon has a
     * resource id; otherwise it is hidden without clearing its image.
     */
    private object CardBinder {
        fun bindCardHeader(
            icon: AppCompatImageView,
            token: AppCompatTextView,
            uiState: ReleaseSpaceOverviewCardUiState
        ) {
            val cardIcon = uiState.cardIcon
            icon.isVisible = cardIcon.resId != null
            token.isVisible = false
            cardIcon.resId?.let { icon.setImageResource(it) }
        }
    }

    private companion object {
        const val VIEW_TYPE_LARGE = 1
        const val VIEW_TYPE_SMALL = 2

        val ITEM_CALLBACK: DiffUtil.ItemCallback<ReleaseSpaceOverviewCardUiState> =
            object : DiffUtil.ItemCallback<ReleaseSpaceOverviewCardUiState>() {
                // Matching card ids mark the same item, so a card whose fields change is rebound
                // in place rather than removed and inserted.
                override fun areItemsTheSame(oldItem: ReleaseSpaceOverviewCardUiState, newItem: ReleaseSpaceOverviewCardUiState): Boolean = oldItem.cardId == newItem.cardId

                // Relies on the ui state's equals; any field difference triggers a rebind.
                override fun areContentsTheSame(oldItem: ReleaseSpaceOverviewCardUiState, newItem: ReleaseSpaceOverviewCardUiState): Boolean = oldItem == newItem
            }

        val DIFF_CONFIG: AsyncDifferConfig<ReleaseSpaceOverviewCardUiState> =
            AsyncDifferConfig.Builder(ITEM_CALLBACK)
                .setBackgroundThreadExecutor(DiffExecutor())
                .build()
    }
}
