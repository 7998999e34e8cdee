/*
 * Coroutine continuation that, on resume, stores the result, sets the top bit of label while
 * keeping the lower bits, and re-enters PhotoPreviewViewModel.changeCollectRequest with null,
 * false and itself.
 */
package unnamed;

import com.welririx.trimphotolib.bean.Ids;

@DebugMetadata(
   c = "com.welririx.trimphotolib.module.gallery.PicLibViewModel",
   f = "PicLibViewModel.kt",
   l = {563},
   m = "requestCollect"
)
public final class PicLibCollectContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public Ids ids;
   public final PhotoPreviewViewModel owner;
   // Neither ids nor viewModel is assigned in this class; both start null.
   public PhotoPreviewViewModel viewModel;

   public PicLibCollectContinuation(PhotoPreviewViewModel viewModel, ContinuationImpl completion) {
      super(completion);
      this.owner = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return PhotoPreviewViewModel.changeCollectRequest(this.owner, null, false, this);
   }
}
