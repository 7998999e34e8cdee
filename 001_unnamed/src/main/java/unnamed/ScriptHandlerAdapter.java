/*
 * Wraps a Chromium support-library boundary script handler behind the app's ScriptHandler
 * interface, forwarding remove directly to the wrapped object.
 */
package unnamed;

import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface;

public final class ScriptHandlerAdapter
  implements ScriptHandler
{
  public final ScriptHandlerBoundaryInterface scriptHandler;
  
  public ScriptHandlerAdapter(ScriptHandlerBoundaryInterface paramScriptHandlerBoundaryInterface)
  {
    scriptHandler = paramScriptHandlerBoundaryInterface;
  }
  
  public final void remove()
  {
    scriptHandler.remove();
  }
}
