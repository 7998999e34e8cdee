/*
 * Writes a GS1 (01) element: a leading 9, four three-digit groups from go0.c, and a mod-10 check
 * digit. appendGtinHeader records where the 13 digits begin so the checksum reads exactly those.
 */
package unnamed;

public abstract class Gs1ElementEncoder extends S0 {

   public Gs1ElementEncoder(Zt zt) {
      super(zt);
   }

   public final void appendGtinHeader(StringBuilder buf, int initialPos) {
      buf.append("(01)");
      int initialBufferLength = buf.length();
      buf.append('9');
      appendDigitsAndChecksum(buf, initialPos, initialBufferLength);
   }

   public final void appendDigitsAndChecksum(StringBuilder buf, int initialPos, int initialBufferLength) {
      for (int i = 0, c; i < 4; i++) {
         c = go0.c(initialPos + i * 10, 10, b.a_5);
         // Pads to three digits, so 7 becomes 007 and 45 becomes 045.
         if (c / 100 == 0) {
            buf.append('0');
         }
         if (c / 10 == 0) {
            buf.append('0');
         }
         buf.append(c);
      }
      int sum = 0;
      for (int pos = 0; pos < 13; pos++) {
         int digit = buf.charAt(pos + initialBufferLength) - '0';
         // Even offsets weigh 3 and odd offsets weigh 1.
         if ((pos & 1) == 0) {
            digit *= 3;
         }
         sum += digit;
      }
      // A sum of 87 gives (10-7)%10 = 3, and a sum of 90 gives 0 instead of 10.
      int checkDigit = (10 - (sum % 10)) % 10;
      buf.append(checkDigit);
   }
}
