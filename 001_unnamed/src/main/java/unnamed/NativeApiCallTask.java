/*
 * Runs one of three actions chosen by kind. 0 returns the NativeCommonCallApi codec. 1 copies the
 * backup_rule preference into AlbumPrefs under continue_backup and returns Unit. Any other kind
 * returns an unknown-error value.
 */
package unnamed;

import com.lorviro.app.pigeon.NativeCommonCallApi;

public final class NativeApiCallTask implements Function0 {
    public final int kind;

    public NativeApiCallTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return NativeCommonCallApi.Companion.getCodec();
            case 1:
                {
                    int state = AlbumPrefs.INIT_STATE;
                    AlbumPrefs.AlbumPrefsHolder.getInstance().put("continue_backup", PreferenceStore.INSTANCE.get("backup_rule"));
                    return Unit.INSTANCE;
                }
            default:
                return PlayerError.ERROR_UNKNOWN.toError();
        }
    }
}
