/*
 * Action that converts a shared album model into an album and starts the album detail screen from
 * the person detail activity.
 */
package unnamed;

import com.welririx.trimphotolib.bean.AlbumResult;
import com.welririx.trimphotolib.bean.AlbumShareModel;
import com.welririx.trimphotolib.bean.AlbumShareModelKt;
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity;
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenAlbumAction implements Function0<Unit> {
    public final PersonDetailActivity activity;
    public final AlbumShareModel shareModel;

    public OpenAlbumAction(PersonDetailActivity personDetailActivity, AlbumShareModel albumShareModel) {
        this.activity = personDetailActivity;
        this.shareModel = albumShareModel;
    }

    @Override
    public final Unit invoke() {
        // The album is built from the stored model each time the action is invoked, not when the
        // action is created.
        AlbumResult.Album album = AlbumShareModelKt.toAlbum(this.shareModel);
        AlbumDetailActivity.Launcher.start(this.activity, album, null);
        return Unit.INSTANCE;
    }
}
