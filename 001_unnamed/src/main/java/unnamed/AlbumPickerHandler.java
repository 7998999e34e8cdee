/*
 * Kotlin one-argument callback that opens SelectLocalPhotoActivity for one album through the
 * fragment's pickLauncher. It passes the album's id and name as intent extras, so the result comes
 * back to whatever callback that launcher was registered with.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import android.content.Intent;
import androidx.activity.result.ActivityResultLauncher;

import com.welririx.trimphotolib.bean.AlbumResult;
import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity;

public final class AlbumPickerHandler implements Function1 {

    public final AlbumListFragment fragment;
    public final AlbumResult.Album album;

    public AlbumPickerHandler(AlbumListFragment albumListFragment, AlbumResult.Album album) {
        this.fragment = albumListFragment;
        this.album = album;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Unit, or the cast throws ClassCastException; its value is not
        // otherwise read.
        Unit unit = (Unit) obj;
        ActivityResultLauncher<Intent> launcher = this.fragment.pickLauncher;
        Intent intent = new Intent(this.fragment.requireContext(), (Class<?>) SelectLocalPhotoActivity.class);
        // The extras are looked up by key, so "album_id" and "album_name" must match the keys the
        // launched activity reads.
        intent.putExtra("album_id", album.getAlbumId());
        intent.putExtra("album_name", album.getAlbumName());
        launcher.launch(intent);
        return Unit.INSTANCE;
    }
}
