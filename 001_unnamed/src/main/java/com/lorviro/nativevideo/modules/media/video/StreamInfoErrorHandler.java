/*
 * Error callback for a stream-info request that takes an error code, error text and an optional
 * MediaStreamInfoModel. It resumes the waiting continuation with null, then reports to
 * VideoViewModel.onPlayError with the code, a built message and the callback. The message is the
 * play_error_with_file_name string filled with the file stream's name and the error text when that
 * name is non-empty; when the model, its file stream or the name is null or empty, the raw error
 * text is used, which may be null.
 */
package com.lorviro.nativevideo.modules.media.video;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.entity.MediaFile;
import com.lorviro.nativevideo.entity.MediaStreamInfoModel;

import unnamed.ResourceHelper;
import kotlin.coroutines.Continuation;
import unnamed.TriFunction;
import unnamed.UnitValue;

public final class StreamInfoErrorHandler implements TriFunction {
   public final Continuation continuation;
   public final VideoViewModel viewModel;
   public final VideoEvent.PlayInfo callback;

   public StreamInfoErrorHandler(Continuation continuation, VideoViewModel viewModel, VideoEvent.PlayInfo callback) {
      this.continuation = continuation;
      this.viewModel = viewModel;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object code, Object text, Object model) {
      Integer error = (Integer)code;
      String errorMessage = (String)text;
      MediaStreamInfoModel streamInfo = (MediaStreamInfoModel)model;
      // The continuation is resumed with null before the error is reported, the same order as
      // PlayInfoErrorHandler.
      this.continuation.resumeWith((Object)null);
      String message = null;
      if (streamInfo != null) {
         MediaFile fileStream = streamInfo.getFileStream();
         if (fileStream != null) {
            message = fileStream.getFileName();
         }
      }

      if (message != null && message.length() != 0) {
         if (errorMessage == null) {
            errorMessage = "";
         }
         // message is known non-empty here, so only errorMessage needs the "" fallback; e.g.
         // "b.mp4" and "404" fill the two format arguments.
         message = ResourceHelper.getString(R.string.play_error_with_file_name, new Object[]{message, errorMessage});
      } else {
         message = errorMessage;
      }

      VideoViewModel.onPlayError(this.viewModel, error, message, this.callback);
      return UnitValue.INSTANCE;
   }
}
