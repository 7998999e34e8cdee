/*
 * Sub-menu that, whenever its items change, repeats the notification on its parent menu so the
 * parent refreshes as well.
 */
package unnamed;

import android.content.Context;

public final class OverflowMenuPopup extends androidx.appcompat.view.menu.SubMenuBuilder {
    @Override // androidx.appcompat.view.menu.SubMenuBuilder
    public final void onItemsChanged(boolean z) {
        // The sub-menu handles the change first, then the parent gets the same flag.
        super.onItemsChanged(z);
        ((androidx.appcompat.view.menu.MenuBuilder) getParentMenu()).onItemsChanged(z);
    }

    public OverflowMenuPopup(Context context, androidx.appcompat.view.menu.MenuBuilder fVar, androidx.appcompat.view.menu.MenuItemImpl hVar) {
        super(context, fVar, hVar);
    }
}
