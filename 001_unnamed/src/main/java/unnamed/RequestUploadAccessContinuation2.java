/*
 * Continuation frame for a suspending upload-access request in a view model. It keeps the last
 * result and a state label between suspensions.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.welririx.trimphotolib.module.gallery.PicLibViewModel", f = "PicLibViewModel.kt", l = {637}, m = "requestUploadAccess")
public final class RequestUploadAccessContinuation2 extends ContinuationImpl {
   public Object result;
   public int label;
   public final PicLibViewModel viewModel;

   public RequestUploadAccessContinuation2(PicLibViewModel viewModel, ContinuationImpl completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Sets the sign bit of label, which the re-entered function can test to tell a resumption
      // from a fresh call.
      this.label |= Integer.MIN_VALUE;
      // Re-enters the suspending function with this frame so it continues from the saved label.
      return PicLibViewModel.requestUploadAccess(this.viewModel, this);
   }
}
