/*
 * Runs one of three actions on target, chosen by kind, and returns the result. Kind 0 treats
 * target as a TaskCache.CacheTask: it flushes pending writes, schedules a meta write and returns
 * whether the task is evictable. Kind 1 casts target to Service and returns a static attachService
 * call's result. Any other kind treats target as a VideoStateView and, if it has a view model,
 * dispatches ChangePlayMode(true), returning Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import android.app.Service;

import com.lorviro.app.plugin.TRIMUploadPluginImpl;
import com.lorviro.nativevideo.modules.media.video.VideoEvent;
import com.lorviro.nativevideo.modules.media.video.views.VideoStateView;
import com.lorviro.player.widget.enums.VideoErrorType;

import java.util.Set;

public final class LambdaInvoker implements Function0 {
   @Override
   public final Object invoke() {
      switch (kind) {
         case 0: {
            TaskCache.CacheTask task = (TaskCache.CacheTask) target;
            task.flushPendingWrites();
            task.scheduleMetaWrite(true);
            return task.isEvictable();
         }
         case 1:
            return TRIMUploadPluginImpl.attachService((Service) target);
         default: {
            VideoStateView view = (VideoStateView) target;
            Set<VideoErrorType> set = VideoStateView.retryableErrorTypes;
            BaseViewModel vm = view.getViewModel();
            if (vm != null) {
               vm.dispatchIntent(new VideoEvent.ChangePlayMode(true));
            }

            return Unit.INSTANCE;
         }
      }
   }

   /**
    * kind must match target's type; a mismatch makes invoke throw ClassCastException at the cast.
    */
   public LambdaInvoker(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public final int kind;
   public final Object target;
}
