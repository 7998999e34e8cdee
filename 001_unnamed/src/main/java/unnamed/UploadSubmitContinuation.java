/*
 * Coroutine continuation for LocalPhotoSubmitter.submit, with debug metadata listing two
 * suspension lines, 44 and 53. On resume it stores the result, sets the top bit of label and
 * re-enters submit with four null arguments and itself.
 */
package unnamed;

@DebugMetadata(
   c = "com.welririx.trimphotolib.uploadbridge.UploadSubmitBridge",
   f = "UploadSubmitBridge.kt",
   l = {44, 53},
   m = "submitManualUpload"
)
public final class UploadSubmitContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final LocalPhotoSubmitter owner;

   public UploadSubmitContinuation(LocalPhotoSubmitter owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.submit(null, null, null, null, this);
   }
}
