package unnamed

/** A switch that a feature reads before it runs (DeleteWithLocalGate: the delete-with-local preference). */
interface FeatureGate {
    fun isEnabled(): Boolean
}
