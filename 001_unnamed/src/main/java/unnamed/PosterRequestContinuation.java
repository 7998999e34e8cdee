/*
 * Carries suspended state for a poster update on VideoQualityViewModel. When resumed,
 * invokeSuspend stores the incoming result, sets label's sign bit, and calls
 * VideoQualityViewModel.updatePoster again with a null request and this continuation.
 */
package unnamed;

import com.welririx.trimphotolib.bean.PosterRequest;

@ContinuationInfo(
   c = "com.welririx.trimphotolib.module.preview.PhotoPreViewModel",
   f = "PhotoPreViewModel.kt",
   l = 667,
   m = "requestPoster"
)
public final class PosterRequestContinuation extends ContinuationImpl {
   public VideoQualityViewModel cachedViewModel;
   public Object result;
   public PosterRequest request;
   public int label;
   public final VideoQualityViewModel viewModel;

   @Override
   public final Object invokeSuspend(final Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return VideoQualityViewModel.updatePoster(this.viewModel, (PosterRequest)null, this);
   }

   public PosterRequestContinuation(final VideoQualityViewModel viewModel, final ContinuationImpl completion) {
      super(completion);
      this.viewModel = viewModel;
   }
}
