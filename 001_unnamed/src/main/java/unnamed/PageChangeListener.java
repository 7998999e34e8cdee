package unnamed;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Both page callbacks ask the enforcer to re-apply the maximum lifecycle with false, whatever the
 * state or position.
 */
public final class PageChangeListener extends ViewPager2.g {
    public final FragmentPageAdapter.LifecycleEnforcer enforcer;

    public PageChangeListener(FragmentPageAdapter.LifecycleEnforcer lifecycleEnforcer) {
        this.enforcer = lifecycleEnforcer;
    }

    // Page callback: refreshes the fragments' maximum lifecycle.
    @Override // androidx.viewpager2.widget.ViewPager2.g
    public final void a(int state) {
        this.enforcer.updateMaxLifecycle(false);
    }

    // Page callback: refreshes the fragments' maximum lifecycle.
    @Override // androidx.viewpager2.widget.ViewPager2.g
    public final void c(int position) {
        this.enforcer.updateMaxLifecycle(false);
    }
}
