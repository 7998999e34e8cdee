package unnamed

/** The order in which a [ExoPlayerFactory] player tries its data sources; AUTO keeps the provider's own order (cache, then network). */
enum class DataSourceFallbackOrder {
    AUTO,
}
