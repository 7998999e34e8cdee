package com.welririx.skin.service;

/**
 * Subscriber of {@link ThemeSkinService}: told after the skin pack has switched and the registered views have
 * been re-skinned.
 */
public interface ISwitchThemeSkinObserver {

    /**
     * Runs on the main thread once the new skin pack is current.
     */
    default void onThemeSkinSwitchRunOnUiThread() {
    }
}
