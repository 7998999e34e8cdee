/*
 * Asks the API to create a folder named folderName inside the view model's current directory.
 */
package unnamed

class RequestCreateDirCoroutine(
    val viewModel: PhotoDirViewModel,
    val folderName: String
) {
    suspend operator fun invoke() = viewModel.api.createPhotoFolder(
        hashMapOf<String,String>().apply {
            // dirPath must be set, or this throws.
            put("path", viewModel.dirPath!!)
            put("folderName", folderName)
        }
    )
}
