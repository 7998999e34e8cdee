/*
 * Error callback for a play-info request that takes an error code, error text and an optional
 * PlayInfoModel. It first resumes the waiting continuation with null, then builds the text to show
 * and passes the code, text and callback to VideoViewModel.onPlayError. When the model has a
 * non-empty chosen file name the text is the play_error_with_file_name string formatted with that
 * name and the error text; otherwise it is the raw error text, which may be null.
 */
package com.lorviro.nativevideo.modules.media.video;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.entity.PlayInfoModel;

import unnamed.ResourceHelper;
import kotlin.coroutines.Continuation;
import unnamed.TriFunction;
import unnamed.UnitValue;

public final class PlayInfoErrorHandler implements TriFunction {
   public final Continuation continuation;
   public final VideoViewModel viewModel;
   public final VideoEvent.PlayInfo callback;

   public PlayInfoErrorHandler(Continuation continuation, VideoViewModel viewModel, VideoEvent.PlayInfo callback) {
      this.continuation = continuation;
      this.viewModel = viewModel;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object code, Object text, Object model) {
      Integer error = (Integer)code;
      String errorMessage = (String)text;
      PlayInfoModel playInfo = (PlayInfoModel)model;
      // Resumes before the error is reported, so the suspended caller gets null whatever
      // onPlayError then does.
      this.continuation.resumeWith((Object)null);
      String message;
      if (playInfo != null) {
         message = playInfo.getChooseFileName();
      } else {
         message = null;
      }

      if (message != null && message.length() != 0) {
         String fileName = playInfo != null ? playInfo.getChooseFileName() : null;
         if (fileName == null) {
            fileName = "";
         }
         if (errorMessage == null) {
            errorMessage = "";
         }
         // For example, name "a.mkv" with text "timeout" formats the string with those two
         // arguments; a null text becomes "" rather than the word null.
         message = ResourceHelper.getString(R.string.play_error_with_file_name, new Object[]{fileName, errorMessage});
      } else {
         message = errorMessage;
      }

      VideoViewModel.onPlayError(this.viewModel, error, message, this.callback);
      return UnitValue.INSTANCE;
   }
}
