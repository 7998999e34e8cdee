/*
 * Suspends while the init model's api fetches the default photo-folder setup data.
 */
package unnamed

suspend fun requestDefaultInit(model: InitModel) = model.api.getDefaultPhotoFolderInit()
