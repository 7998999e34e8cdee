package unnamed;

/**
 * androidx view binding's {@link androidx.viewbinding.ViewBinding} under the name the binding classes implement.
 */
public interface ViewBinding extends androidx.viewbinding.ViewBinding {
}
