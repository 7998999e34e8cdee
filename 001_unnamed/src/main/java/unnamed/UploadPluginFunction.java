/*
 * Kotlin one-argument function that casts its argument to Result and returns what
 * TRIMUploadPluginImpl.onAddPhotoUploadTask gives for it.
 */
package unnamed;

import com.lorviro.app.plugin.TRIMUploadPluginImpl;

import kotlin.jvm.functions.Function1;

public final class UploadPluginFunction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return TRIMUploadPluginImpl.onAddPhotoUploadTask((Result) obj);
    }
}
