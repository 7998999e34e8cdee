/*
 * Makes threads for an executor by passing each runnable to SubtitleController.newSubtitleThread
 * and returning the thread it creates.
 */
package unnamed;

import com.lorviro.player.widget.controller.SubtitleController;

import java.util.concurrent.ThreadFactory;

public final class SubtitleThreadFactory implements ThreadFactory {
    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        return SubtitleController.newSubtitleThread(runnable);
    }
}
