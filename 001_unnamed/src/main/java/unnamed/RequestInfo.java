/*
 * Mutable holder for a name, a description, a URI location and a token, all null until set.
 */
package unnamed;

import java.net.URI;

public final class RequestInfo
{
  public String name;
  public String description;
  public URI location;
  public String token;
}
