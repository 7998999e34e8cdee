/*
 * Parses an AVC decoder configuration record into the NAL length size, the SPS and PPS units each
 * prefixed with a start code, and the picture size, pixel aspect ratio and codec string taken from
 * the first SPS. All units share one list with every SPS before any PPS, so index 0 is the first
 * SPS whenever one exists. An ArrayIndexOutOfBoundsException raised while reading is rethrown as a
 * ParserException.
 */
package unnamed;

import java.util.ArrayList;

public final class AvcConfig {
   public final int width;
   public final int height;
   public final float pixelWidthAspectRatio;
   public final String codecs;

   public AvcConfig(ArrayList initializationData, int nalLengthSize, int width, int height, float pixelWidthAspectRatio, String codecs) {
      this.initializationData = initializationData;
      this.nalLengthSize = nalLengthSize;
      this.width = width;
      this.height = height;
      this.pixelWidthAspectRatio = pixelWidthAspectRatio;
      this.codecs = codecs;
   }

   public static AvcConfig parse(ParsableByteArray data) throws ParserException {
      try {
         data.F(4);
         // The low two bits give the length size minus one: bits 11 give 4 and bits 00 give 1,
         // while a result of 3 is rejected.
         int nalLengthSize = (data.t() & 3) + 1;
         if (nalLengthSize == 3) {
            throw new IllegalStateException();
         } else {
            ArrayList initializationData = new ArrayList();
            // Only the low five bits hold the SPS count, so a byte of 0xE1 gives 1.
            int spsCount = data.t() & 31;
            int index = 0;

            // each NAL unit is stored with a 4-byte start code in front of it
            byte[] nalUnit;
            int offset;
            for(; index < spsCount; initializationData.add(nalUnit)) {
               int nalLength = data.y();
               // The unit is copied from data.a starting at the position data.b held before
               // data.F(nalLength) runs.
               offset = data.b;
               data.F(nalLength);
               byte[] source = data.a;
               nalUnit = new byte[4 + nalLength];
               byte[] startCode = AvcNalStartCode.START_CODE;
               System.arraycopy(startCode, 0, nalUnit, 0, 4);
               System.arraycopy(source, offset, nalUnit, 4, nalLength);
               ++index;
            }

            // The PPS count uses the whole byte, unlike the masked SPS count.
            int ppsCount = data.t();

            for(index = 0; index < ppsCount; initializationData.add(nalUnit)) {
               int nalLength = data.y();
               offset = data.b;
               data.F(nalLength);
               byte[] source = data.a;
               nalUnit = new byte[4 + nalLength];
               byte[] startCode = AvcNalStartCode.START_CODE;
               System.arraycopy(startCode, 0, nalUnit, 0, 4);
               System.arraycopy(source, offset, nalUnit, 4, nalLength);
               ++index;
            }

            float pixelWidthHeightRatio;
            String codecs;
            int width;
            int height;
            if (spsCount > 0) {
               Object[] codecArgs = new Object[3];
               byte[] sps = (byte[])initializationData.get(0);
               byte[] spsData = (byte[])initializationData.get(0);
               // Parsing starts at offset 4 to skip the start code that was just prepended.
               AvcSpsParser.SpsInfo spsInfo = AvcSpsParser.parseSps(4, sps.length, spsData);
               width = spsInfo.width;
               height = spsInfo.height;
               pixelWidthHeightRatio = spsInfo.pixelWidthHeightRatio;
               int profileIdc = spsInfo.profileIdc;
               int constraintsFlagsAndReservedZero2Bits = spsInfo.constraintsFlagsAndReservedZero2Bits;
               int levelIdc = spsInfo.levelIdc;
               codecArgs[0] = profileIdc;
               codecArgs[1] = constraintsFlagsAndReservedZero2Bits;
               codecArgs[2] = levelIdc;
               // Each value becomes two upper-case hex digits, so profile 100, flags 0 and level
               // 31 give avc1.64001F.
               codecs = String.format("avc1.%02X%02X%02X", codecArgs);
            } else {
               // Without an SPS the size is -1 by -1, the ratio 1.0 and the codec string null.
               pixelWidthHeightRatio = 1.0F;
               codecs = null;
               height = width = -1;
            }

            return new AvcConfig(initializationData, nalLengthSize, width, height, pixelWidthHeightRatio, codecs);
         }
      } catch (ArrayIndexOutOfBoundsException error) {
         throw ParserException.a("Error parsing AVC config", error);
      }
   }

   public final ArrayList initializationData;
   public final int nalLengthSize;
}
