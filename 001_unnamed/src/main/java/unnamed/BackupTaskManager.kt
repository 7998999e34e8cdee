/*
 * Tracks backup upload tasks across concurrent maps and queues and settles them when uploads
 * finish. register puts a task under a key in trackedTasks and indexes its non-blank uniqueKey and
 * cacheKey as aliases. addTasks sends each incoming task to keyedTasks when an alias points to a
 * tracked key holding that same instance, and to pendingTasks otherwise. findTask and settle look
 * tasks up by identifier, path and generation, trying trackedTasks before waitingTasks, and run
 * under lock together with register.
 */
package unnamed

import java.util.AbstractMap
import unnamed.AlbumRef as UploadTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.jvm.internal.Ref

class BackupTaskManager {

	val uploadingTasks: ConcurrentHashMap<String, UploadTask> = ConcurrentHashMap()

	val trackedTasks: ConcurrentHashMap<String, UploadTask> = ConcurrentHashMap()

	val waitingTasks: ConcurrentHashMap<String, UploadTask> = ConcurrentHashMap()
	// Lock to secure compound operations across trackedTasks, waitingTasks, aliases, and queues.
	val lock = Any()

	// Maps an alias to the canonical task key.
	val aliasToKey: ConcurrentHashMap<String, String> = ConcurrentHashMap()

	// Maps a canonical task key to its set of aliases.
	val keyToAliases: ConcurrentHashMap<String, Set<String>> = ConcurrentHashMap()

	/**
	 * Receives every task passed to addTasks, whether it then lands in keyedTasks or pendingTasks.
	 */
	val enqueuedTasks: ConcurrentLinkedQueue<UploadTask> = ConcurrentLinkedQueue()

	val requeuedTasks: ConcurrentLinkedQueue<UploadTask> = ConcurrentLinkedQueue()

	val pendingTasks: ConcurrentLinkedQueue<UploadTask> = ConcurrentLinkedQueue()

	val keyedTasks: ConcurrentHashMap<String, UploadTask> = ConcurrentHashMap()

	fun addTasks(tasks: ArrayList<UploadTask>) {
		enqueuedTasks.addAll(tasks)

		for (task in tasks) {
			val aliases = collectNames(task)
			// Compares by identity, so an alias whose key now holds another instance is ignored.
			// E.g. aliases {u1, c1}, aliasToKey[u1] = k and trackedTasks[k] is this task, so it
			// goes to keyedTasks[k].
			val keyCandidate = aliases.asSequence().mapNotNull(aliasToKey::get).firstOrNull { trackedTasks[it] === task }

			if (keyCandidate != null) {
				keyedTasks[keyCandidate] = task
			} else {
				pendingTasks.add(task)
			}
		}
	}

	/**
	 * Returns null whenever generation is null. Otherwise it tries trackedTasks, then
	 * waitingTasks, then a task whose localId equals path and whose generation matches; two or
	 * more such tasks also give null.
	 */
	fun findTask(identifier: String?, path: String?, generation: Long?): UploadTask? = synchronized(lock) {
		var task: UploadTask? = null
		if (generation != null) {
			task = matchByGeneration(trackedTasks, identifier, path, generation)
			if (task == null) {
				task = matchByGeneration(waitingTasks, identifier, path, generation)
			}
			if (task == null) {
				val allValues =
					(trackedTasks.values + waitingTasks.values).filter { it.localId == path && getGeneration(it) == generation }
				task = allValues.singleOrNull()
			}
		}
		task
	}

	fun matchByGeneration(
		sourceMap: ConcurrentHashMap<String, UploadTask>,
		identifier: String?,
		path: String?,
		generation: Long,
	): UploadTask? {
		val validIdentifier = identifier?.takeIf { it.isNotBlank() } ?: return null
		// Passing null as path keeps findEntry on the identifier route.
		val entry = findEntry(sourceMap, validIdentifier, null) ?: return null
		val task = entry.value

		return task
			.takeIf { getGeneration(it) == generation }
			?.takeIf { path.isNullOrBlank() || it.localId == path }
	}

	fun findEntry(
		sourceMap: ConcurrentHashMap<String, UploadTask>,
		identifier: String?,
		path: String?,
	): Map.Entry<String, UploadTask>? {
		// Without an identifier, the first entry whose localId equals path wins; ConcurrentHashMap
		// has no iteration order, so among several matches the pick is arbitrary.
		if (identifier.isNullOrBlank()) {
			return sourceMap.entries.firstOrNull { it.value.localId == path }
		}

		// Only trackedTasks has an alias index. The hit is checked against the task's uniqueKey or
		// cacheKey, so a stale alias falls through.
		val exactKey = if (sourceMap === trackedTasks) aliasToKey[identifier] else null
		if (exactKey != null) {
			val exactTask = sourceMap[exactKey]
			val exactEntry = exactTask?.let {
				val identitySame = it.uniqueKey == identifier
				// Reading cacheKey is wrapped, so a thrown exception counts as a mismatch.
				val cacheKeySame = !identitySame && runCatching { it.cacheKey }.getOrNull() == identifier
				if (identitySame || cacheKeySame) AbstractMap.SimpleEntry(exactKey, it) else null
			}
			if (exactEntry != null) return exactEntry
		}

		val sourceKey = sourceMap[identifier]?.let {
			val identitySame = it.uniqueKey == identifier
			val cacheKeySame = !identitySame && runCatching { it.cacheKey }.getOrNull() == identifier
			if (identitySame || cacheKeySame) AbstractMap.SimpleEntry(identifier, it) else null
		}
		if (sourceKey != null) return sourceKey

		// Last resort: a linear scan over every entry.
		return sourceMap.entries.firstOrNull { entry ->
			val identitySame = entry.value.uniqueKey == identifier
			val cacheKeySame = !identitySame && runCatching { entry.value.cacheKey }.getOrNull() == identifier
			identitySame || cacheKeySame
		}
	}

	/**
	 * True if any pending task has null extraInfo or lacks the back_up_flag key.
	 */
	fun hasPendingTasks(): Boolean =
		pendingTasks.any { it.extraInfo?.containsKey("back_up_flag") != true }

	fun register(task: UploadTask, key: String) {
		synchronized(lock) {
			// The waiting entry is found by buildKey, not by key; computeIfPresent removes it if
			// the filter returns null.
			waitingTasks.computeIfPresent(buildKey(task), TaskFailureFilter(task)::invoke)
			val previous = trackedTasks.put(key, task)
			// Drops a keyedTasks entry only while it still points at the replaced instance.
			if (previous !== task) {
				@Suppress("UNCHECKED_CAST")
				(keyedTasks as MutableMap<String, UploadTask?>).remove(key, previous)
			}
			// Old aliases are cleared first so none keeps pointing at this key after the task
			// changes.
			removeAliases(key)
			val aliases = collectNames(task)
			keyToAliases[key] = aliases
			aliases.forEach { aliasToKey[it] = key }
		}
	}

	fun removeAliases(key: String) {
		val aliases = keyToAliases.remove(key) ?: return
		// The conditional remove keeps aliases that another key has taken over since.
		aliases.forEach { aliasToKey.remove(it, key) }
	}

	fun settle(
		identifier: String?,
		path: String?,
		generation: Long?,
		predicate: (UploadTask) -> Boolean,
	): CompletionSettlement? = synchronized(lock) {
		// A trackedTasks match takes precedence, and only that case clears aliases and queues.
		if (findEntry(trackedTasks, identifier, path) != null) {
			settleInMap(trackedTasks, identifier, path, generation, predicate, removeFromGenre = true)
		} else {
			settleInMap(waitingTasks, identifier, path, generation, predicate, removeFromGenre = false)
		}
	}

	fun settleInMap(
		sourceMap: ConcurrentHashMap<String, UploadTask>,
		identifier: String?,
		path: String?,
		generation: Long?,
		predicate: (UploadTask) -> Boolean,
		removeFromGenre: Boolean,
	): CompletionSettlement? {
		val entry = findEntry(sourceMap, identifier, path) ?: return null
		val matchedTask = Ref.ObjectRef<UploadTask?>()
		// matchedTask is read back afterwards; if the filter left it null, nothing settles and
		// null is returned.
		sourceMap.computeIfPresent(entry.key, BackupGenerationFilter(entry, generation, predicate, matchedTask)::invoke)

		val task = matchedTask.element ?: return null
		if (removeFromGenre) {
			removeAliases(entry.key)
		}

		// True when the task left keyedTasks under this key or, failing that, pendingTasks;
		// waiting-map settlements always report false.
		val wasQueued = if (removeFromGenre) {
			keyedTasks.remove(entry.key, task) ||
				run {
					// Removes the task by identity, not by equality.
					val iterator = pendingTasks.iterator()
					var removed = false
					while (iterator.hasNext()) {
						if (iterator.next() === task) {
							iterator.remove()
							removed = true
							break
						}
					}
					removed
				}
		} else {
			false
		}

		val hasPending = pendingTasks.isNotEmpty() || keyedTasks.isNotEmpty()

		return CompletionSettlement(
			wasTracked = wasQueued,
			hasRemainingTrackedTasks = hasPending,
		)
	}

	data class CompletionSettlement(
		val wasTracked: Boolean,
		val hasRemainingTrackedTasks: Boolean,
	)

	companion object {
		/**
		 * A missing or non-numeric backup_upload_generation gives null.
		 */
		fun getGeneration(task: UploadTask): Long? =
			task.extraInfo?.get("backup_upload_generation")?.toLongOrNull()

		/**
		 * Prefers the first alias. With none, localId /a.jpg and generation 3 give /a.jpg_3, and a
		 * null generation gives /a.jpg_null.
		 */
		fun buildKey(task: UploadTask): String {
			val aliases = collectNames(task)
			val key = aliases.firstOrNull()
			val gen = getGeneration(task)
			return keyOrTaskKey(task, gen, key)
		}

		/**
		 * Blank or throwing keys are skipped, equal keys collapse to one alias, and uniqueKey
		 * comes first.
		 */
		fun collectNames(task: UploadTask): Set<String> = buildSet {
			task.uniqueKey?.takeIf { it.isNotBlank() }?.let { add(it) }
			runCatching { task.cacheKey }.getOrNull()?.takeIf { it.isNotBlank() }?.let { add(it) }
		}

		private fun keyOrTaskKey(task: UploadTask, gen: Long?, key: String?): String {
			return key ?: "${task.localId}_$gen"
		}
	}
}
