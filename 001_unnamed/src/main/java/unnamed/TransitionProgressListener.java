/*
 * Completes a transition group when told of spring progress. Below 1, it passes the holder's saved
 * play time and then the group's duration to setPlayTime, and stores that duration as the new play
 * time. It then runs the holder's completion action, clears the group's animators and reports
 * COMPLETED to the first transition's former parent. At 1 or more it only reports COMPLETED on the
 * group itself.
 */
package unnamed;

public final class TransitionProgressListener implements SpringMotion.ProgressListener {
    public final SceneTransition.Holder holder;

    public TransitionProgressListener(SceneTransition.Holder holder) {
        this.holder = holder;
    }

    @Override
    public final void onProgress(float progress) {
        SceneTransition.Holder holder = this.holder;
        TransitionGroup group = holder.group;
        TransitionEvent event = SceneTransition.Notifications.COMPLETED;
        if (progress < 1.0f) {
            long duration = group.durationMillis;
            SceneTransition first = group.getTransitionAt(0);
            SceneTransition parent = first.parent;
            // The parent is saved and then left detached; the saved reference gets the final
            // notification.
            first.parent = null;
            group.setPlayTime(-1L, holder.playTime);
            group.setPlayTime(duration, -1L);
            holder.playTime = duration;
            Action onComplete = holder.onComplete;
            if (onComplete != null) {
                onComplete.run();
            }
            group.animators.clear();
            if (parent != null) {
                parent.notifyListeners(parent, event, true);
            }
            return;
        }
        group.notifyListeners(group, event, false);
    }
}
