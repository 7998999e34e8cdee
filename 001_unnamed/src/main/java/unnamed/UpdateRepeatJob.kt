/*
 * Uploads the loader's config when one is present; a null config does nothing.
 */
package unnamed

class UpdateRepeatJob(private val viewModel: ConfigUpdateLoader) {
    suspend fun run() {
        viewModel.config?.let { viewModel.uploadConfig(it) }
    }
}
