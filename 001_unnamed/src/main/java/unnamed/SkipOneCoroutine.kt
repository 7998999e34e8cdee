package unnamed

/**
 *  跳过一个任务
 */
suspend fun AlbumTaskViewModel.skipOneCoroutine(
    parts: HashMap<String, Any?>
) = api.skipTaskPanelItem(parts)
