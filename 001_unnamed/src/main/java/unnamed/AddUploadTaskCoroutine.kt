/*
 * Queues media for upload as a chain of coroutine blocks. The outer block loads the upload path
 * and publishes it through PhotoUploadHelper. It stops with a toast when no user is logged in;
 * otherwise it runs the task builder on the IO dispatcher and waits for it. The builder restores
 * the file-hash cache if it is empty, turns each TrimMediaInfo into an AlbumRef with a map of
 * extra fields, and registers the refs with the task manager. It then saves the cache and hands
 * the refs to the queue, the callback and the notifier. Shared state lives in the
 * PhotoUploadHelper and FileHashUtil singletons.
 */
package unnamed

import com.welririx.libphoto.model.TrimMediaInfo
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.UploadPathResult_v2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.UUID

class AddUploadTaskCoroutine(
    private val callback: UploadCallback,
    private val albumId: Long?,
    private val dirPath: String?,
    private val sourceTag: String?,
    private val mediaList: List<TrimMediaInfo>,
    private val isCollect: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Non-zero when the upload targets an album, a directory or a collection
        val mode = if (albumId == null && dirPath == null && !isCollect) 0 else 1

        // The path request is awaited straight away, so loading the path and building tasks never
        // overlap.
        val deferredPath = scope.async(block = LoadUploadPathCoroutine())

        val pathResult = deferredPath.await()
        // The path is stored before the login check, so it is kept even when the upload is
        // refused.
        PhotoUploadHelper.uploadPathResult = pathResult

        // Returning here skips both the path emission and task creation.
        if (UserSession.userId == null) {
            showToast(scope, StringResources.getString(R.string.login_info_err))
            return
        }

        PhotoUploadHelper.uploadPathResult?.let {
            PhotoUploadHelper.pathFlow.emit(it)
        }

        // Collect mode is chosen by mode, not by isCollect alone: for example, albumId = 5 with
        // isCollect = false still gives true.
        val isCollectMode = mode != 0
        val deferredTask = scope.async(
            Dispatchers.IO,
            block = BuildUploadTasksCoroutine(callback, albumId, dirPath, sourceTag, mediaList, isCollectMode)
        )

        deferredTask.await()
    }

    /**
     * Returns whatever fetchUploadPath yields, which may be null; the caller then stores null and
     * emits nothing.
     */
    class LoadUploadPathCoroutine : suspend (CoroutineScope) -> UploadPathResult_v2? {
        override suspend fun invoke(scope: CoroutineScope): UploadPathResult_v2? {
            return PhotoUploadHelper.fetchUploadPath()
        }
    }

    class BuildUploadTasksCoroutine(
        private val callback: UploadCallback,
        private val albumId: Long?,
        private val dirPath: String?,
        private val sourceTag: String?,
        private val mediaList: List<TrimMediaInfo>,
        private val isCollect: Boolean
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            // The cache is read from preferences only when it is empty; the default "{}" gives an
            // empty map for a user with nothing stored.
            if (FileHashUtil.hashCache.isEmpty()) {
                val cachedJson = AlbumPrefs.getInstance().getString(UserSession.scopedKey("file_hash"), "{}")
                FileHashUtil.hashCache = parseJsonMap(cachedJson)
            }

            val refs = if (isCollect) {
                val newRefs = mediaList.map { info ->
                    val ref = PhotoUploadHelper.taskFactory.createTask(info, sourceTag ?: "", UUID.randomUUID().toString())
                    ref.albumId = albumId
                    val extraFields = HashMap<String, String?>()
                    extraFields["takeTime"] = PhotoUploadHelper.taskFactory.takeTimeOf(info)
                    extraFields["isCollect"] = if (info.isCollect) "1" else "0"
                    // With a null albumId, toString stores the text "null" rather than leaving the
                    // field out.
                    extraFields["albumId"] = albumId.toString()
                    extraFields["filePath"] = PhotoUploadHelper.taskFactory.filePathOf(info)
                    extraFields["parentName"] = info.parentName()
                    extraFields["modifyStamp"] = info.modifyStamp.toString()
                    if (!sourceTag.isNullOrEmpty()) {
                        extraFields["dir_path"] = sourceTag
                    }
                    ref.extraInfo = extraFields
                    ref
                }

                for (ref in newRefs) {
                    val key = UserSession.scopedKey(UploadTaskKeys.keyOf(ref))
                    // Collect refs go into the collectTasks map, where a ref with an existing key
                    // replaces the earlier one.
                    PhotoUploadHelper.taskManager.collectTasks[key] = ref
                }
                newRefs
            } else {
                // Media already in tasks under its scoped "id_modifyStamp" key is skipped, so
                // re-adding an unchanged file creates nothing, while a new modifyStamp gives a new
                // key.
                val filtered = mediaList.filter {
                    val hashKey = UserSession.scopedKey("${it.id}_${it.modifyStamp}")
                    !PhotoUploadHelper.taskManager.tasks.containsKey(hashKey)
                }
                filtered.toMutableList().map { info ->
                    val ref = PhotoUploadHelper.taskFactory.createTask(info, "", info.id)
                    val metaFields = HashMap<String, String?>()
                    PhotoUploadHelper.taskFactory.fillCommonFields(metaFields)
                    metaFields["takeTime"] = PhotoUploadHelper.taskFactory.takeTimeOf(info)
                    metaFields["fileName"] = ref.fileName
                    metaFields["filePath"] = PhotoUploadHelper.taskFactory.filePathOf(info)
                    metaFields["uploadName"] = ref.uploadName
                    metaFields["createTime"] = ref.createTime
                    metaFields["machineId"] = ref.machineId
                    metaFields["uid"] = ref.uid
                    metaFields["isCollect"] = if (info.isCollect) "1" else "0"
                    metaFields["modifyStamp"] = info.modifyStamp.toString()
                    metaFields["parentName"] = info.parentName()
                    if (!sourceTag.isNullOrEmpty()) {
                        metaFields["dir_path"] = sourceTag
                    }
                    ref.extraInfo = metaFields
                    ref
                }.also { newRefs ->
                    for (ref in newRefs) {
                        val key = UserSession.scopedKey(UploadTaskKeys.keyOf(ref))
                        PhotoUploadHelper.taskManager.addTask(ref, key)
                    }
                }
            }

            val p = UserSession.scopedKey("file_hash")
            // putString takes the value first and the key second; this writes the cache back under
            // the same scoped key it was read from.
            AlbumPrefs.getInstance().putString(JsonEncoder.toJson(FileHashUtil.hashCache), p)

            if (isCollect) {
                // Emission is launched on uploadScope and is not awaited, so the refs are added to
                // the queues without waiting for collectors.
                PhotoUploadHelper.uploadScope.launch(block = EmitTasksCoroutine(refs))
                PhotoUploadHelper.taskManager.pendingQueue.addAll(refs)
                PhotoUploadHelper.taskManager.allTasks.addAll(refs)
            } else {
                PhotoUploadHelper.taskManager.enqueue(refs)
            }

            // The callback receives the refs even when filtering left the list empty.
            callback.invoke(refs)
            UploadNotifier.dispatch(UploadNotifyAction(1), Unit)
        }

        class EmitTasksCoroutine(private val refs: List<AlbumRef>) : suspend (CoroutineScope) -> Unit {
            override suspend fun invoke(scope: CoroutineScope) {
                PhotoUploadHelper.tasksFlow.emit(refs)
            }
        }
    }
}
