package unnamed;

public final class EmptyValueSupplier implements Function0 {
	@Override
	public final Object invoke() {
		// Reads the field on every call, so later changes to it are seen.
		return AppContextHolder.extraTag;
	}
}
