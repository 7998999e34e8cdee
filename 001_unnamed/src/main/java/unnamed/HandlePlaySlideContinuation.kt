/*
 * Emits BiValue(false, true) to the page's play-state flow, and does nothing if any link is null.
 */
package unnamed

suspend fun handlePlaySlide(page: AlbumPersonPage?) {
    page?.titleUi?.playStateFlow?.emit(BiValue(false, true))
}
