/*
 * Runnable that dispatches on a kind code: kind 0 lays out a folder guide layout, and any other
 * kind runs a task queue manager's queued tasks.
 */
package unnamed;

import com.welririx.skin.util.task.TaskQueueManager;
import com.welririx.trimphotolib.module.guide.FolderViewGuideLayout;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The target must match the kind, because run casts it to that kind's type and throws
     * ClassCastException otherwise.
     */
    public DeferredAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        switch (i) {
            case 0:
                FolderViewGuideLayout folderViewGuideLayout = (FolderViewGuideLayout) target;
                int flag = FolderViewGuideLayout.DEFAULT_FLAG;
                folderViewGuideLayout.layoutGuide();
                return;
            default:
                TaskQueueManager.runQueued((TaskQueueManager) target);
                return;
        }
    }
}
