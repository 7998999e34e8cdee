package unnamed

/** androidx.annotation.Keep under the short name the activities use. */
typealias aW = androidx.annotation.Keep
