/*
 * Base fragment keeping selection listeners in insertion order, without duplicates.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.google.android.material.datepicker.g$c;

import java.util.LinkedHashSet;

public abstract class SelectionFragment<S> extends Fragment {
  public final LinkedHashSet<SelectionListener<S>> listeners = new LinkedHashSet<>();

  public void addOnSelectionChangedListener(g$c listener) {
    // Adding a listener already present leaves the set unchanged.
    this.listeners.add(listener);
  }
}
