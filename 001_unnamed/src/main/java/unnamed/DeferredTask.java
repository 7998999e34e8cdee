package unnamed;

import com.google.android.material.textfield.TextInputLayout;
import com.welririx.trimphotolib.module.setting.recyclebin.RecycleBinView;

/**
 * Runs one deferred action chosen by kind. The payload type must match: 0 a font loader, 1 a
 * RecycleBinView, any other value a TextInputLayout.
 */
public final class DeferredTask implements Runnable {

    public DeferredTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Loads the emoji font and hands the metadata to the waiting callbacks, through
                // EmojiCompat's public API (the loader's own fields are private to the library).
                androidx.emoji2.text.EmojiCompat.get().load();
                return;
            case 1:
                RecycleBinView.attachPlaceholder((RecycleBinView) this.payload);
                return;
            // Any kind other than 0 or 1 lands here.
            default:
                ((TextInputLayout) this.payload).getEditText().requestLayout();
        }
    }

    public final Object payload;
    public final int kind;
}
