/*
 * Supplies the UploadAddTaskApi codec on demand as a no-argument function.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import com.lorviro.app.pigeon.UploadAddTaskApi;

public final class UploadAddTaskCodecFactory implements Function0 {

  @Override
  public final Object invoke() {
    return UploadAddTaskApi.Companion.getCodec();
  }
}
