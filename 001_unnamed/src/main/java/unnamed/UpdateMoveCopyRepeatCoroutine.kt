/*
 * Uploads the loader's current config, skipping the upload when it is null.
 */
package unnamed

private suspend fun UpdateMoveCopyRepeatCoroutine(loader: ConfigUpdateLoader){
    loader.config?.let { loader.uploadConfig(it) }
}
