/*
 * The no-argument constructor makes invoke return Unit, and the page constructor makes it return a
 * new title holder on each call.
 */
package unnamed;

public final class LazyFactory implements Function0 {
    public final int kind;

    public LazyFactory() {
        this.kind = 0;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                return new AlbumPersonPage.TitleUiHolder();
        }
    }

    public LazyFactory(AlbumPersonPage albumPersonPage) {
        this.kind = 1;
    }
}
