package unnamed;

import com.welririx.trimphotolib.module.setting.PreferencesSettingActivity;

// Stores the "play_video_on_wifi" setting.
public final class PlayWifiSetting implements OneArgFunction {
    @Override
    public final Object invoke(Object obj) {
        Boolean value = (Boolean) obj;
        // A null value throws NullPointerException here, before anything is stored.
        value.getClass();
        int initialValue = PreferencesSettingActivity.INITIAL_VALUE;
        int mode = AlbumPrefs.DEFAULT_MODE;
        ((AlbumPrefs.Holder) null).prefs().put(value, PrefKeys.INSTANCE.scopedKey("play_video_on_wifi"));
        return VoidResult.INSTANCE;
    }
}
