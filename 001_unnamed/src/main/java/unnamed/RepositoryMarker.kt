package unnamed

/** Marks the backup data layer's repository interfaces. */
@Target(AnnotationTarget.CLASS)
annotation class RepositoryMarker
