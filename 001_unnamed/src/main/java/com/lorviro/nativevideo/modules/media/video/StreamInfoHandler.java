/*
 * Success callback for a stream-info request: it resumes the waiting continuation with the
 * received MediaStreamInfoModel and returns UnitValue.INSTANCE, updating no other state.
 */
package com.lorviro.nativevideo.modules.media.video;

import com.lorviro.nativevideo.entity.MediaStreamInfoModel;

import kotlin.coroutines.Continuation;
import unnamed.UnaryFunction;
import unnamed.UnitValue;

public final class StreamInfoHandler implements UnaryFunction {
   public final Continuation continuation;

   public StreamInfoHandler(Continuation continuation) {
      this.continuation = continuation;
   }

   @Override
   public final Object invoke(Object model) {
      MediaStreamInfoModel streamId = (MediaStreamInfoModel)model;
      // A null model resumes with null, the same value StreamInfoErrorHandler resumes with.
      this.continuation.resumeWith(streamId);
      return UnitValue.INSTANCE;
   }
}
