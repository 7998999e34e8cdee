package unnamed

/** Matches image records whose trimmed name and size are among [candidateKeys]. */
class ImageRecordFilter(
    @JvmField val candidateKeys: Set<DynamicPhotoMatcher.DynamicPhotoCandidateKey>
) : (LocalMediaRecord) -> Boolean {
    override fun invoke(record: LocalMediaRecord): Boolean {
        val name = record.displayName
        val type = record.mediaType
        val size = record.sizeBytes
        // Only IMAGE records match; the name is trimmed before lookup, but the size must match
        // exactly.
        return type == LocalMediaType.IMAGE && candidateKeys.contains(DynamicPhotoMatcher.DynamicPhotoCandidateKey(name.trim(), size))
    }
}
