package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * Only the constructor does real work here; every SubMenu method below fails, so callers must
 * never treat this as a usable submenu.
 */
public final class SubMenuStub extends zP0 implements SubMenu {
  /** Throw because this is a stub. */
  @Override
  public final MenuItem getItem() {
    // throw null raises a NullPointerException, so every call fails at runtime.
    throw null;
  }

  /** Throw because this is a stub. */
  @Override
  public final SubMenu setHeaderIcon(Drawable icon) {
    throw null;
  }

  /** Throw because this is a stub. */
  @Override
  public final SubMenu setHeaderIcon(int iconRes) {
    throw null;
  }

  /** Throw because this is a stub. */
  @Override
  public final SubMenu setHeaderTitle(CharSequence title) {
    throw null;
  }

  /** Throw because this is a stub. */
  @Override
  public final SubMenu setHeaderTitle(int titleRes) {
    throw null;
  }

  /** Throw because this is a stub. */
  @Override
  public final void clearHeader() {
    throw null;
  }

  /** Throw because this is a stub. */
  @Override
  public final SubMenu setHeaderView(View view) {
    throw null;
  }

  /** Throw because this is a stub. */
  @Override
  public final SubMenu setIcon(Drawable icon) {
    throw null;
  }

  /** Throw because this is a stub. */
  @Override
  public final SubMenu setIcon(int iconRes) {
    throw null;
  }

  /**
   * Context and menu go straight to the zP0 base.
   */
  public SubMenuStub(Context context, P52 menu) {
    super(context, menu);
  }
}
