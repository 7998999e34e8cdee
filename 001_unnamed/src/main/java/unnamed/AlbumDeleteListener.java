/*
 * Turns a delete-confirmation dialog's answer into an album deletion. Confirming sends a
 * DeleteAlbumRequest for the held album's id to the host fragment's view model, and cancelling
 * does nothing.
 */
package unnamed;

import com.welririx.trimphotolib.bean.AlbumResult;
import com.welririx.trimphotolib.bean.DeleteAlbumRequest;
import com.welririx.trimphotolib.databinding.FragmentBaseAlbumBinding;

public final class AlbumDeleteListener implements CommonDialog.AlbumRemoveListener {

    public final AlbumResult.Album album;

    public final AlbumListFragment<FragmentBaseAlbumBinding, ShareViewModel> host;

    public AlbumDeleteListener(AlbumListFragment albumListFragment, AlbumResult.Album album2) {
        this.album = album2;
        this.host = albumListFragment;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        DeleteAlbumRequest request = new DeleteAlbumRequest(this.album.getAlbumId());
        AlbumViewModel viewModel = host.getViewModel();
        // Throws NullPointerException here when the host has no view model, before any request is
        // built into a call.
        viewModel.getClass();
        viewModel.deleteAlbum(request);
    }
}
