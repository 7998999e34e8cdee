/*
 * Each invoke returns a new OpenUploadingPageLauncher built with a null argument.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class UploadingPageLauncherFactory implements Function0 {

    @Override
    public final Object invoke() {
        return new OpenUploadingPageLauncher(null);
    }
}
