/*
 * Continuation frame for VideoViewModel.requestStreamInfo that keeps that method's suspended state
 * in public fields. invokeSuspend records the value delivered on resume, changes label and then
 * calls requestStreamInfo again with this frame as its continuation.
 */
package com.lorviro.nativevideo.modules.media.video;

import unnamed.CoroutineDebugInfo;
import unnamed.CoroutineFrame;

@CoroutineDebugInfo(
   c = "com.lorviro.nativevideo.modules.media.video.VideoViewModel",
   f = "VideoViewModel.kt",
   l = {967, 984, 986},
   m = "requestStreamInfo"
)
public final class RequestStreamInfoContinuation extends CoroutineFrame {
   public Object L$0;
   public Object L$1;
   public boolean Z$0;
   public Object result;
   public int label;
   public final VideoViewModel viewModel;

   public RequestStreamInfoContinuation(VideoViewModel viewModel, CoroutineFrame completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object data) {
      this.result = data;
      // Sets the sign bit of label (the int minimum value) while keeping its lower bits unchanged.
      this.label |= -2147483648;
      // Passes null and false for the other arguments and this frame last; the delivered value is
      // already saved in result.
      return this.viewModel.requestStreamInfo(null, null, false, false, null, this);
   }
}
