/*
 * Three policies, skip, overwrite and ask, each holding a string resource id that getHandleText
 * resolves to display text through StringResources on every call.
 */
package unnamed;

import com.welririx.trimphotolib.R;

public enum CollisionPolicy
{
  skip(R.string.same_name_file_ignore),
  overwrite(R.string.same_name_file_cover),
  ask(R.string.same_name_file_ask);
  
  private static final kotlin.enums.EnumEntries<CollisionPolicy> ENTRIES;
  public static final CollisionPolicy.Companion Companion;
  private int handleValueId;
  
  static
  {
    CollisionPolicy[] arrayOfCollisionPolicy = values();
    // ENTRIES is built in the static block from values(), after every constant exists, to back
    // Kotlin's enum entries API.
    ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(arrayOfCollisionPolicy);
    Companion = new Companion();
  }
  
  private CollisionPolicy(int paramInt)
  {
    handleValueId = paramInt;
  }
  
  public final String getHandleText()
  {
    return StringResources.getString(handleValueId);
  }
  
  public static final class Companion {}
}
