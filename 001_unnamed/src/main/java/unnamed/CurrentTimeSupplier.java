package unnamed;

public final class CurrentTimeSupplier implements Qk0 {

    @Override
    public final Object invoke() {
        // Wall-clock milliseconds, boxed to Long; the value jumps if the system clock is changed.
        return System.currentTimeMillis();
    }
}
