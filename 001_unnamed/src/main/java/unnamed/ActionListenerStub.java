/*
 * Implements ActionListener with an empty actionPerformed body, so any event delivered to it has
 * no effect.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ActionListenerStub implements ActionListener {
  /* Intentionally does nothing. */
  @Override
  public void actionPerformed(ActionEvent e) {
  }
}
