/*
 * Handles the result of an item-picking activity. On an OK result, with the fragment still
 * attached, it reads a comma-separated "ids" extra and shows a plural tip with the item count. It
 * then asks the fragment's view model to add those ids to the fragment's selected album.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.bean.AddToAlbumRequest;
import com.welririx.trimphotolib.bean.AlbumResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AddToAlbumResultCallback implements ActivityResultCallback<ActivityResult> {
    public final AlbumListFragment fragment;

    public AddToAlbumResultCallback(AlbumListFragment albumListFragment) {
        this.fragment = albumListFragment;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        // -1 is Activity.RESULT_OK. A fragment that is detached or being removed gets no tip and
        // no request.
        if (activityResult.getResultCode() == -1 && !this.fragment.isDetached() && !this.fragment.isRemoving()) {
            Intent intent = activityResult.getData();
            String path = intent != null ? intent.getStringExtra("ids") : null;
            if (path != null) {
                // For example, "3,7,12" splits into three parts, so the tip uses quantity 3 and
                // the request carries [3, 7, 12].
                List<String> parts = Arrays.asList(path.split(","));
                TipsExtKt.showTip(this.fragment, StringResources.getQuantityString(R.plurals.addContent_suss, parts.size(), Integer.valueOf(parts.size())));
                AlbumResult.Album album = this.fragment.selectedAlbum;
                // With no selected album, the id falls back to 0, the name to an empty string, and
                // the album passed to the request is null.
                Long id = album != null ? album.getAlbumId() : 0L;
                AlbumResult.Album album2 = this.fragment.selectedAlbum;
                String str;
                if (album2 == null || (str = album2.getAlbumName()) == null) {
                    str = "";
                }
                ArrayList<Long> arrayList = new ArrayList<>(parts.size());
                for (String addId : parts) {
                    // Each part must parse as a long: a part such as " 7" makes Long.parseLong
                    // throw NumberFormatException before any request is made.
                    arrayList.add(Long.valueOf(Long.parseLong(addId)));
                }
                AddToAlbumRequest request = new AddToAlbumRequest(id, str, arrayList, this.fragment.selectedAlbum);
                ((AlbumViewModel) this.fragment.getViewModel()).addToAlbum(request);
            }
        }
    }
}
