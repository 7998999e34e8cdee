/*
 * Lists four birthday kinds, each carrying a lowercase string tag that getType returns; $ENTRIES
 * holds the entries built from values().
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BirthdayType {
   Birth("birth"),
   Month("month"),
   Hundred("hundred"),
   Birthday("birthday");

   private static final kotlin.enums.EnumEntries<BirthdayType> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

   private final String type;

   BirthdayType(final String type) {
      this.type = type;
   }

   public final String getType() {
      return this.type;
   }
}
