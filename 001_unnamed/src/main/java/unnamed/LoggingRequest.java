/*
 * Abstract action request whose default success callback only logs a fine-level message, through
 * one logger shared by all subclasses.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class LoggingRequest
  extends ActionRequest
{
  public static final Logger LOGGER = Logger.getLogger(LoggingRequest.class.getName());
  
  public LoggingRequest(ActionInvocation paramActionInvocation)
  {
    super(paramActionInvocation);
  }
  
  public void onSuccess(ActionInvocation paramActionInvocation)
  {
    LOGGER.fine("Executed successfully");
  }
}
