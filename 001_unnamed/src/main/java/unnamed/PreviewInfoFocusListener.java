/*
 * Focus listener that forwards each focus change to PreviewMediaInfoView.setDescEditing for the
 * stored info view, passing true on gaining focus and false on losing it.
 */
package unnamed;

import android.view.View;

import com.welririx.trimphotolib.module.preview.views.PreviewMediaInfoView;

public final class PreviewInfoFocusListener implements View.OnFocusChangeListener {
    public final PreviewMediaInfoView infoView;

    public PreviewInfoFocusListener(PreviewMediaInfoView previewMediaInfoView) {
        this.infoView = previewMediaInfoView;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        PreviewMediaInfoView.setDescEditing(this.infoView, z);
    }
}
