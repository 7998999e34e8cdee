/*
 * Returns a new SimilarPhotoGroupViewModel.DefDataFlows instance on every invoke call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class NewBuilderSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return new SimilarPhotoGroupViewModel.DefDataFlows();
    }
}
