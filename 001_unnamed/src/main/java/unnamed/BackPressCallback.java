package unnamed;

public final class BackPressCallback extends s31 {

    public final Sk0<s31, Xi2> callback;

    public BackPressCallback(Sk0 function1) {
        super(true);
        this.callback = function1;
    }

    @Override
    public final void handleOnBackPressed() {
        // Hands this callback object to the function on every back press.
        this.callback.invoke(this);
    }

}
