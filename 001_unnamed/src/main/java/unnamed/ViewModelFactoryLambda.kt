/*
 * Each call builds a new AlbumSelectViewModelFactory for the dialog.
 */
package unnamed

internal class ViewModelFactoryLambda(
    private val dialog: AlbumSelectDialog,
) : () -> AlbumSelectViewModelFactory {
    override fun invoke(): AlbumSelectViewModelFactory = AlbumSelectViewModelFactory(dialog)
}
