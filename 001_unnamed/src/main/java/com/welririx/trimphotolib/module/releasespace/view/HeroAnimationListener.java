/*
 * Connects the hero animation view to the release-space flow. When the animation starts, it asks
 * the owner's scheduler to run a ReleaseSpaceRequest for the contract after the configured
 * duration. When it ends, it clears the contract's bound listener and then runs the finishing
 * action.
 */
package com.welririx.trimphotolib.module.releasespace.view;

import unnamed.ReleaseSpaceDeleteAction;
import unnamed.ReleaseSpaceRequest;

public final class HeroAnimationListener implements ReleaseSpaceHeroAnimationView.Listener {
    public final AnimationConfig owner;
    public final ReleaseSpaceContract contract;
    public final ReleaseSpaceDeleteAction onFinished;

    public HeroAnimationListener(AnimationConfig owner, ReleaseSpaceContract contract, ReleaseSpaceDeleteAction onFinished) {
        this.owner = owner;
        this.contract = contract;
        this.onFinished = onFinished;
    }

    @Override
    public final void onAnimationEnd() {
        // The listener is unbound before onFinished runs, so the contract no longer references it
        // while the follow-up action executes.
        contract.bindHeroListener(null);
        onFinished.invoke();
    }

    @Override
    public final void onAnimationStart() {
        AnimationConfig config = owner;
        config.schedule.invoke(config.durationMs, new ReleaseSpaceRequest(contract));
    }
}
