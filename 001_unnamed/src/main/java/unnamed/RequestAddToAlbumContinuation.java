/*
 * Holds the resumption state for a suspending call in AlbumDetailViewModel. On resume,
 * invokeSuspend stores the incoming result, sets the sign bit of label, and calls
 * AlbumDetailViewModel.addPicsToAlbum again, passing this object as its continuation.
 */
package unnamed;

import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel;

@ZN(c = "com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel", f = "AlbumDetailViewModel.kt", l = {644}, m = "requestAddToAlbum")
public final class RequestAddToAlbumContinuation extends dK {

    public final AlbumDetailViewModel viewModel;

    public AlbumDetailViewModel savedViewModel;
    public Object result;
    public int label;

    public RequestAddToAlbumContinuation(AlbumDetailViewModel viewModel, dK contImpl) {
        super(contImpl);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AlbumDetailViewModel.addPicsToAlbum(this.viewModel, null, this);
    }
}
