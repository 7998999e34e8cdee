package unnamed;

public final class IgnoreResultFunction implements Sk0
{
    @Override
    public final Object invoke(final Object o) {
        // Returns Xi2.a for every input, null included.
        return Xi2.a;
    }
}
