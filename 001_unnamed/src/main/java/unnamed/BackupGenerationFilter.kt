/*
 * Decides, for each album reference, whether it is the entry's own value: a match is saved in
 * found and answered with null, and any other reference is returned unchanged.
 */
package unnamed

import kotlin.jvm.internal.Ref

class BackupGenerationFilter(
    private val entry: Map.Entry<*, AlbumRef>,
    private val generation: Long?,
    private val predicate: ((AlbumRef) -> Boolean)?,
    private val found: Ref.ObjectRef<AlbumRef?>,
) : Function2<String, AlbumRef, AlbumRef?> {
    override fun invoke(_key: String, currentTask: AlbumRef): AlbumRef? {
        val ref = currentTask
        val meta = ref.extraInfo
        // Missing metadata, a missing key or a non-numeric value gives null, which fails any
        // non-null generation.
        val gen = meta?.get("backup_upload_generation")?.toLongOrNull()
        // Identity comparison, not equals; a null generation or a null predicate adds no
        // condition.
        val isTarget = ref === entry.value &&
                (generation == null || gen == generation) &&
                (predicate?.invoke(ref) != false)
        return if (isTarget) {
            found.element = ref
            null
        } else {
            ref
        }
    }
}
