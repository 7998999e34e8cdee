/*
 * Launches AddPhotoSourceCoroutine on the main scope with the received string and the fragment.
 */
package unnamed

import kotlinx.coroutines.launch

internal class PlayUrlReceiver(
	private val delegate: BaseAlbumDetailFragment
) : (String) -> Unit {
	override fun invoke(listener: String) {
		CoroutineScopes.mainScope().launch(
			block = AddPhotoSourceCoroutine(
				listener,
				delegate,
				null
			)
		)
	}
}
