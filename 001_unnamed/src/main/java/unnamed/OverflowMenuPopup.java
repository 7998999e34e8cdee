package unnamed;

import android.content.Context;

public final class OverflowMenuPopup extends androidx.appcompat.view.menu.m {
    @Override // androidx.appcompat.view.menu.m
    public final void p(boolean z) {
        super.p(z);
        A.p(z);
    }

    public OverflowMenuPopup(Context context, androidx.appcompat.view.menu.f fVar, androidx.appcompat.view.menu.h hVar) {
        super(context, fVar, hVar);
    }
}
