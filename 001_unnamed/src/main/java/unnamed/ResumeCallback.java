package unnamed;

public final class ResumeCallback implements Sk0 {
    public final Ay continuation;

    public ResumeCallback(Ay continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object o) {
        Throwable throwable = (Throwable) o;
        Xi2 unit = Xi2.a;
        continuation.resumeWith(unit);
        return unit;
    }
}
