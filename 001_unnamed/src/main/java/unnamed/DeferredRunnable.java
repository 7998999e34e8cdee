/*
 * One Runnable serving two jobs chosen by kind: 0 runs the album fragment's autoLoadRunnable, and
 * any other value collapses the toolbar's expanded action view.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((NormalAlbumDetailFragment) this.target).autoLoadRunnable.run();
                break;
            default:
                Toolbar.f fVar = ((Toolbar) this.target).T;
                // A null holder or a null item at either step skips the collapse, so the call does
                // nothing.
                androidx.appcompat.view.menu.h menuItem = fVar == null ? null : fVar.e;
                if (menuItem != null) {
                    menuItem.collapseActionView();
                }
                break;
        }
    }
}
