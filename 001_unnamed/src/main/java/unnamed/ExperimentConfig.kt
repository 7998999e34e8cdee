package unnamed

/** Experiment switches of the remote configuration, as text ("true", "1"); null when unset. */
object ExperimentConfig {
    @JvmStatic
    fun getValue(key: String): String? = ConfigStore.read(key)
}
