/*
 * Immutable view state holding a mode plus five visibility flags for the strip, summary, upload
 * button, action button and hint.
 */
package unnamed

data class ViewState2(
    val mode: ViewMode,
    val showSelectedStrip: Boolean,
    val showSelectedSummary: Boolean,
    val showCompactUploadButton: Boolean,
    val showFullWidthActionButton: Boolean,
    val showActionHint: Boolean
) {
    /**
     * Only the text changes: it prints as "State(...)" instead of the class name, while the
     * generated `equals`, `hashCode` and `copy` stay as they are.
     */
    override fun toString(): String =
        "State(mode=$mode, showSelectedStrip=$showSelectedStrip, " +
            "showSelectedSummary=$showSelectedSummary, " +
            "showCompactUploadButton=$showCompactUploadButton, " +
            "showFullWidthActionButton=$showFullWidthActionButton, " +
            "showActionHint=$showActionHint)"
}
