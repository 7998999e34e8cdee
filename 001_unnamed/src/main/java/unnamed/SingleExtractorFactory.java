/*
 * Each call to b returns a new one-element array holding b9(0).
 */
package unnamed;

public final class SingleExtractorFactory implements qb0 {
    @Override // unnamed.qb0
    public final jb0[] b() {
        return new jb0[]{new b9(0)};
    }
}
