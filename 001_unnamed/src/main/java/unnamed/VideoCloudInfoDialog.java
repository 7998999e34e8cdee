/*
 * A dialog that attaches click listeners holding this dialog to its plCloudLayout and plNasLayout;
 * the plNasLayout listener also carries index 2.
 */
package unnamed;

import android.content.Context;

import com.lorviro.nativevideo.databinding.DialogVideoCloudInfoBinding;

public final class VideoCloudInfoDialog extends VideoDialog<DialogVideoCloudInfoBinding> {

    public CloudInfoListener listener;

    public boolean isSelected;

    @Override
    public final void onBindEvents() {
        getMBinding().plCloudLayout.setOnClickListener(new DialogButtonClickListener(this));
        getMBinding().plNasLayout.setOnClickListener(new IndexedClickListener(this, 2));
    }

    public VideoCloudInfoDialog(Context context) {
        super(context);
    }
}
