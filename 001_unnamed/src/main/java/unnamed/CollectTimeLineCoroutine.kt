package unnamed

/**
 * Requests the timeline with type 1 and returns the api result as is.
 */
internal suspend fun CollectDataHolder.collectTimeLineCoroutine(): TimeLv? =
    api.getGalleryTimeline(isCollect = 1)
