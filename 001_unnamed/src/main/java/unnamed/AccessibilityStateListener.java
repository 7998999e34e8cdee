/*
 * Reacts to accessibility being switched on or off by rewriting field n of the given delegate: the
 * list from getEnabledAccessibilityServiceList(-1) on its field h when enabled, otherwise an empty
 * list.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {
    public final androidx.compose.ui.platform.a owner;

    public AccessibilityStateListener(androidx.compose.ui.platform.a delegate) {
        this.owner = delegate;
    }

    @Override
    public final void onAccessibilityStateChanged(boolean z) {
        androidx.compose.ui.platform.a delegate = this.owner;
        delegate.n = z ? delegate.h.getEnabledAccessibilityServiceList(-1) : EmptyList.INSTANCE;
    }
}
