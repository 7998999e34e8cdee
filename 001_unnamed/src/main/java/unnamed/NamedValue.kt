package unnamed

/** A value with its name or key beside it: Kotlin's own pair. */
typealias NamedValue<A, B> = Pair<A, B>
