/*
 * Success callback for a play-info request. It stores the received PlayInfoModel in the shared
 * PlaybackHelper instance, passes its parent, item, media, video, audio and subtitle GUIDs to the
 * view model, and then resumes the waiting continuation with the same model. A null model is
 * accepted: PlaybackHelper receives null, every GUID argument becomes null, and the continuation
 * resumes with null.
 */
package com.lorviro.nativevideo.modules.media.video;

import com.lorviro.nativevideo.entity.PlayInfoModel;

import unnamed.PlaybackHelper;
import kotlin.coroutines.Continuation;
import unnamed.UnaryFunction;
import unnamed.UnitValue;

public final class PlayInfoHandler implements UnaryFunction {
   public final VideoViewModel viewModel;
   public final Continuation continuation;

   public PlayInfoHandler(VideoViewModel viewModel, Continuation continuation) {
      this.viewModel = viewModel;
      this.continuation = continuation;
   }

   @Override
   public final Object invoke(Object model) {
      PlayInfoModel streamId = (PlayInfoModel)model;
      VideoViewModel viewModel = this.viewModel;
      // Both stores happen before resumeWith, so they are in place before the call that hands the
      // model to the continuation.
      PlaybackHelper.INSTANCE.setPlayInfo(streamId);
      viewModel.setPlayInfo(streamId != null ? streamId.getParentGuid() : null,
          streamId != null ? streamId.getGuid() : null,
          streamId != null ? streamId.getMediaGuid() : null,
          streamId != null ? streamId.getVideoGuid() : null,
          streamId != null ? streamId.getAudioGuid() : null,
          streamId != null ? streamId.getSubtitleGuid() : null);
      this.continuation.resumeWith(streamId);
      return UnitValue.INSTANCE;
   }
}
