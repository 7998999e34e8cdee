/*
 * Lets the hero animation listener be bound or cleared, and lets the hero be hidden.
 */
package com.welririx.trimphotolib.module.releasespace.view;

public interface ReleaseSpaceContract {

    void bindHeroListener(HeroAnimationListener listener);

    void hideHero();
}
