/*
 * Finishes the transition info once the transition ends, replaced or not.
 */
package unnamed;

public final class FinishingListener implements Transition.TransitionListener {

  @Override
  public void onTransitionEnd(
      Transition.TransitionInfo transitionInfo,
      Transition transition,
      boolean isReplacedBySamePair) {
    transitionInfo.finish();
  }
}
