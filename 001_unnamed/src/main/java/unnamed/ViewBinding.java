package unnamed;

/**
 * androidx view binding's {@link androidx.viewbinding.ViewBinding} under the name the binding classes implement; it
 * is a {@link cr2}, the name the base screens bound their binding type with.
 */
public interface ViewBinding extends cr2 {
}
