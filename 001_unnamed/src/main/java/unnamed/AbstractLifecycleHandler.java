/*
 * Abstract lifecycle source and listener whose final listener registration and destroy methods do
 * nothing; a resource bundle is loaded once when the class loads.
 */
package unnamed;

import java.io.Serializable;
import java.util.ResourceBundle;

public abstract class AbstractLifecycleHandler implements LifecycleSource, LifecycleListener, Serializable {
    static {
        ResourceBundle.getBundle("javax.servlet.LocalStrings");
    }

    @Override
    public final void addLifecycleListener(LifecycleListener lifecycleListener) {
    }

    @Override
    public final void destroy() {
    }
}
