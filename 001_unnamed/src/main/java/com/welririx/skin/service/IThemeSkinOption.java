package com.welririx.skin.service;

import java.util.LinkedHashSet;

/**
 * Where the skin packs live.
 */
public interface IThemeSkinOption {

    /**
     * Files of the standard (night) skin packs, tried in order; the first one that loads is used.
     */
    LinkedHashSet<String> getStandardSkinPackPath();
}
