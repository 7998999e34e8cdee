package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.bean.AddToAlbumRequest;
import com.welririx.trimphotolib.bean.AlbumResult;

import java.util.ArrayList;

public final class AddToAlbumResultCallback implements ResultCallback {
    public final AlbumListFragment fragment;

    public AddToAlbumResultCallback(AlbumListFragment albumListFragment) {
        this.fragment = albumListFragment;
    }

    @Override // unnamed.ResultCallback
    public final void onResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        if (activityResult.getResultCode() == -1 && !this.fragment.isDetached() && !this.fragment.isRemoving()) {
            Intent intent = activityResult.getData();
            String path = intent != null ? intent.getStringExtra("ids") : null;
            if (path != null) {
                TipsExt.showTip(this.fragment, ResourceStrings.quantityString(R.plurals.addContent_suss, StringExtensions.split(path, new String[]{","}).size(), Integer.valueOf(StringExtensions.split(path, new String[]{","}).size())));
                AlbumResult.Album album = this.fragment.selectedAlbum;
                Long id = album != null ? album.getAlbumId() : 0L;
                AlbumResult.Album album2 = this.fragment.selectedAlbum;
                String str;
                if (album2 == null || (str = album2.getAlbumName()) == null) {
                    str = "";
                }
                Iterable<String> parts = (Iterable<String>) StringExtensions.split(path, new String[]{","});
                ArrayList<Long> arrayList = new ArrayList<>(CollectionExtensions.collectionSizeOrDefault(parts, 10));
                for (String addId : parts) {
                    arrayList.add(Long.valueOf(Long.parseLong(addId)));
                }
                AddToAlbumRequest request = new AddToAlbumRequest(id, str, arrayList, this.fragment.selectedAlbum);
                ((AlbumViewModel) this.fragment.getViewModel()).addToAlbum(request);
            }
        }
    }
}
