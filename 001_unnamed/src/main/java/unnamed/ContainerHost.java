/*
 * Exposes a host's container ViewGroup, Context, content View and whether it is attached.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ContainerHost {
    ViewGroup getContainer();

    Context getHostContext();

    View getContentView();

    boolean isAttached();
}
