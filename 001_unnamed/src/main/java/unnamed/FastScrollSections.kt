/*
 * Supplies fast-scroll data for grouped media rows: labels placed along the track, an adapter
 * position for a thumb fraction, and a section title for a position. Both lists are built once at
 * construction from rows.groups, so later changes to the groups are not reflected in them. Each
 * group sits at fraction index divided by lastIndex, so labels and jump targets share the same
 * spacing.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.roundToInt

class FastScrollSections(
    private val rows: MediaState
) : FastScrollProvider {
    data class GroupAnchor(
        val groupIndex: Int,
        val adapterPosition: Int,
        val fraction: Float
    )

    private val anchors: List<GroupAnchor> = run {
        val groups = rows.groups
        if (groups.isEmpty()) {
            emptyList()
        } else {
            // Example: 5 groups give fractions 0, 0.25, 0.5, 0.75 and 1; a group with position -1
            // is dropped but keeps its slot, so the other anchors are not respaced.
            val denominator = (groups.size - 1).takeIf { it >= 1 }?.toFloat() ?: 1f
            groups.indices.mapNotNull { groupIndex ->
                // The first group uses its own start position, every later group its adapter position
                groups.getOrNull(groupIndex)
                    ?.let { if (groupIndex == 0) it.firstAdapterPosition else it.adapterPosition }
                    ?.takeIf { position -> position != -1 }
                    ?.let { adapterPosition ->
                        val fraction = if (groups.size == 1) 0f else groupIndex / denominator
                        GroupAnchor(groupIndex, adapterPosition, fraction)
                    }
            }
        }
    }

    private val items: List<FastScrollItem> = run {
        val groups = rows.groups
        if (groups.isEmpty()) {
            emptyList()
        } else {
            val denominator = groups.lastIndex.takeIf { it >= 1 }?.toFloat() ?: 1f
            val labels = mutableListOf<YearMarker>()
            groups.forEachIndexed { groupIndex, group ->
                val label = group.fastScrollLabel
                // Only a change of label starts a new marker: labels 2024, 2024, 2023 over three
                // groups yield 2024 at 0 and 2023 at 1.
                if (groupIndex == 0 || (labels.lastOrNull()?.label != label)) {
                    labels.add(
                        YearMarker(
                            label = label,
                            fraction = if (groups.size == 1) 0f else groupIndex / denominator
                        )
                    )
                }
            }
            labels.map { FastScrollItem(it.fraction, it.label) }
        }
    }

    override fun getItems(): List<FastScrollItem> = items

    override fun getPositionForFraction(fraction: Float): Int {
        if (anchors.isEmpty()) {
            return -1
        }
        if (anchors.size == 1) {
            return anchors.first().adapterPosition
        }
        // The clamped fraction picks the anchor whose stored group fraction is nearest to it.
        val clamped = fraction.coerceIn(0f, 1f)
        // Example: with anchors at 0, 0.5 and 1, a fraction of 0.6 is 0.1 from 0.5 and picks the
        // middle anchor; on an exact tie the earlier anchor wins.
        val anchor = anchors.minByOrNull { abs(it.fraction - clamped) } ?: return -1
        return anchor.adapterPosition
    }

    override fun getSectionText(position: Int): String? = rows.findGroupForPosition(position)?.title
}
