package unnamed;

/** androidx view binding's {@link androidx.viewbinding.ViewBinding} under the name the binding classes implement. */
public interface RootViewProvider extends androidx.viewbinding.ViewBinding {
}
