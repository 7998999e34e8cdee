package unnamed;

/**
 * Holds the suspended state of PhotoUploadHelper.fetchUploadPath between resumptions.
 */
@DebugMetadata(
   c = "com.welririx.trimphotolib.upload.PhotoUploadHelper",
   f = "PhotoUploadHelper.kt",
   l = {633},
   m = "getUploadPath"
)
public final class PhotoUploadPathContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final PhotoUploadHelper owner;

   public PhotoUploadPathContinuation(PhotoUploadHelper owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Setting the sign bit marks a resumption, so the callee reuses this object.
      this.label |= Integer.MIN_VALUE;
      return PhotoUploadHelper.fetchUploadPath(this.owner, this);
   }
}
