/*
 * Declares one Boolean semantics property key, TestTagsAsResourceId, whose merge function ignores
 * the child's value.
 */
package unnamed

object FeatureFlags {
    // When merged, the parent's value is kept.
    val TEST_TAGS_AS_RESOURCE_ID: SemanticsPropertyKey<Boolean> =
        SemanticsPropertyKey<Boolean>(
            "TestTagsAsResourceId",
            false,
            object : Function2<Boolean?, Boolean, Boolean?> {
                // A null parent value gives null even when the child value is true.
                override fun invoke(parentValue: Boolean?, childValue: Boolean): Boolean? {
                    return parentValue
                }
            }
        )
}
