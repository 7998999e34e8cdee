/*
 * Returns NetworkConfig's current extra tag on each call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class EmptyValueSupplier implements Function0 {
	@Override
	public final Object invoke() {
		return NetworkConfig.INSTANCE.getExtraTag();
	}
}
