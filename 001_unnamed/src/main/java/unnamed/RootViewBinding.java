package unnamed;

/** androidx view binding's {@link androidx.viewbinding.ViewBinding} under the name the binding classes implement. */
public interface RootViewBinding extends androidx.viewbinding.ViewBinding {
}
