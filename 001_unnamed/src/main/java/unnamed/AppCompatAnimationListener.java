/*
 * Animation callbacks for a delegate's action-mode view. On start, the view is made visible and,
 * if its parent is a View, the parent is asked to reapply window insets. On end, the view is made
 * fully opaque and the fade animation is detached and cleared.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegateImpl;

import java.util.WeakHashMap;

public final class AppCompatAnimationListener extends AnimationListenerAdapter {
    public final AppCompatDelegateImpl delegate;

    public AppCompatAnimationListener(AppCompatDelegateImpl appCompatDelegateImpl) {
        this.delegate = appCompatDelegateImpl;
    }

    @Override
    public final void onAnimationEnd() {
        AppCompatDelegateImpl appCompatDelegateImpl = this.delegate;
        appCompatDelegateImpl.mActionModeView.setAlpha(1.0f);
        // The listener is removed before the field is nulled, so the finished animator no longer
        // calls back into this delegate.
        appCompatDelegateImpl.mFadeAnim.setListener(null);
        appCompatDelegateImpl.mFadeAnim = null;
    }

    @Override
    public final void onAnimationStart() {
        AppCompatDelegateImpl appCompatDelegateImpl = this.delegate;
        appCompatDelegateImpl.mActionModeView.setVisibility(0);
        if (appCompatDelegateImpl.mActionModeView.getParent() instanceof View) {
            View parent = (View) appCompatDelegateImpl.mActionModeView.getParent();
            WeakHashMap<View, PropertyAnimatorHandle> animators = ViewCompat.viewAnimators;
            ViewCompat.InsetsImpl.requestApplyInsets(parent);
        }
    }
}
