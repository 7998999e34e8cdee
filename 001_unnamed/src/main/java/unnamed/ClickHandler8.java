/*
 * One click listener shared by three screens, with kind choosing both the branch and the type p0
 * is cast to. Kind 0 acts as a back button that first swaps the backup panel in and only later
 * finishes the activity; kind 1 opens the album editor; any other kind slides the time picker's
 * setting screen back and posts the picked seconds, tagged with the current playback item's parent
 * guid, to the setting fragment.
 */
package unnamed;

import android.view.View;

import com.welririx.trimphotolib.module.init.AlbumInitActivity;
import com.lorviro.nativevideo.entity.PlayInfoModel;
import unnamed.VideoSettingDialog.SlideLeftAction;

public final class ClickHandler8 implements View.OnClickListener {
    /**
     * Must match the type of p0: 0 for AlbumInitActivity, 1 for DateAlbumDetailFragment, anything
     * else for TitleTrailerTimePickFragment, or the cast in onClick throws ClassCastException.
     */
    public final int kind;
    public final Object p0;

    public ClickHandler8(Object obj, int i) {
        this.kind = i;
        this.p0 = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AlbumInitActivity artDraftActivity = (AlbumInitActivity) this.p0;
                View view2 = artDraftActivity.getBackupPanel();
                // 8 is View.GONE and 0 is View.VISIBLE. A hidden backup panel is shown and the AI
                // panel hidden in its place; if the panel is already showing or absent the
                // activity finishes, so a first press swaps panels and a second press closes.
                if (view2 != null && view2.getVisibility() == 8) {
                    View view3 = artDraftActivity.getBackupPanel();
                    if (view3 != null) {
                        view3.setVisibility(0);
                    }
                    View view4 = artDraftActivity.getAiPanel();
                    if (view4 != null) {
                        view4.setVisibility(8);
                    }
                    return;
                }
                artDraftActivity.finish();
                return;
            case 1:
                // The cover opens the album editor, as in the other album page, unless photos are being selected.
                DateAlbumDetailFragment albumFragment = (DateAlbumDetailFragment) this.p0;
                if (!albumFragment.getSelectMode()) albumFragment.startEditAlbum();
                return;
            default:
                TitleTrailerTimePickFragment timePickerFragment = (TitleTrailerTimePickFragment) this.p0;
                // With no picker listener neither the slide nor the post happens.
                SlideLeftAction pickerListener = timePickerFragment.getPickerListener();
                if (pickerListener != null) {
                    pickerListener.showSettingFragmentLeft();
                }
                SlideLeftAction pickerListener2 = timePickerFragment.getPickerListener();
                if (pickerListener2 != null) {
                    boolean isTitle = timePickerFragment.isTitle();
                    int i = timePickerFragment.getPickedSeconds();
                    VideoSettingDialog settingDialog = pickerListener2.getHost();
                    // Fallback guid used when no play info is loaded or it carries no parent guid.
                    String str = "";
                    // Title picks pass the seconds as the opening skip, other picks as the ending skip.
                    if (isTitle) {
                        TitleTrailerSettingFragment settingFragment = settingDialog.getMTitleTrailerSettingFragment();
                        PlaybackHelper playbackHelper = PlaybackHelper.INSTANCE;
                        playbackHelper.getClass();
                        PlayInfoModel playInfo = playbackHelper.getPlayInfo();
                        String parentGuid = playInfo != null ? playInfo.getParentGuid() : null;
                        settingFragment.postSettingEvent(parentGuid == null ? str : parentGuid, Integer.valueOf(i), null);
                        return;
                    }
                    TitleTrailerSettingFragment settingFragment2 = settingDialog.getMTitleTrailerSettingFragment();
                    PlaybackHelper playbackHelper2 = PlaybackHelper.INSTANCE;
                    playbackHelper2.getClass();
                    PlayInfoModel playInfo2 = playbackHelper2.getPlayInfo();
                    String parentGuid2 = playInfo2 != null ? playInfo2.getParentGuid() : null;
                    settingFragment2.postSettingEvent(parentGuid2 == null ? str : parentGuid2, null, Integer.valueOf(i));
                    return;
                }
                return;
        }
    }
}
