/*
 * Value key pairing a string with a map; two keys are equal when both the string and the map are
 * equal.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

public final class MapKey
{
  public final String key;
  public final Map<?, ?> values;
  
  public MapKey(String paramString, Map<?, ?> paramMap)
  {
    key = paramString;
    values = paramMap;
  }
  
  public final boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    if ((paramObject != null) && (MapKey.class == paramObject.getClass()))
    {
      MapKey localMapKey = (MapKey)paramObject;
      // key must be non-null because equals is called on it directly, while values may be null on
      // either side.
      return (key.equals(localMapKey.key)) && (Objects.equals(values, localMapKey.values));
    }
    return false;
  }
  
  public final int hashCode()
  {
    // Hashes the same two fields that equals compares, keeping the two consistent.
    return Objects.hash(new Object[] { key, values });
  }
}
