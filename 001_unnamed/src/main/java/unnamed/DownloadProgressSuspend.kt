package unnamed

/**
 * 通过DetailChannel 把进度更新放出去
 * @param progress Long
 */
internal suspend fun downloadProgressSuspend(progress: Long) {
    // Runs in the caller's coroutine; emit may suspend until the progress is accepted.
    PhotoShareState.detailChannel.emit(progress)
}
