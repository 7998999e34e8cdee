/*
 * Parses an AVC decoder configuration record from a ByteReader into an immutable value. The value
 * holds the parameter-set NAL units, each prefixed with a 4-byte start code, the NAL length size,
 * and details decoded from the first sequence parameter set. parse reads the header, copies every
 * SPS and then every PPS in stream order, and decodes the first unit only when at least one SPS
 * exists. Otherwise it fills in placeholder values.
 */
package unnamed;

import java.util.ArrayList;

public final class AvcConfig2 {
    /**
     * Byte arrays, each a 4-byte start code followed by one payload, with all SPS units ahead of
     * all PPS units.
     */
    public final ArrayList nalUnits;
    /**
     * Set by parse to 1, 2 or 4 bytes. 3 is rejected.
     */
    public final int nalLengthSize;
    public final int frameWidth;
    public final int frameHeight;
    public final int cropWidth;
    public final int cropHeight;
    public final float pixelAspectRatio;
    public final String codecs;
    public final int cropTop;
    public final int chromaFormat;
    public final int bitDepth;
    public final int cropLeft;

    public AvcConfig2(ArrayList nalUnits, int nalLengthSize, int frameWidth, int frameHeight, int cropWidth, int cropHeight, int cropLeft, int cropTop, int chromaFormat, int bitDepth, float pixelAspectRatio, String codecs) {
        this.nalUnits = nalUnits;
        this.nalLengthSize = nalLengthSize;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.cropLeft = cropLeft;
        this.cropTop = cropTop;
        this.chromaFormat = chromaFormat;
        this.bitDepth = bitDepth;
        this.pixelAspectRatio = pixelAspectRatio;
        this.codecs = codecs;
    }

    public static AvcConfig2 parse(ByteReader data) throws MalformedDataException {
        int nalLengthSize;
        int cropLeft;
        int cropTop;
        int bitdepthY;
        int bitdepth;
        float pixelAspectRatio;
        String codec;
        int frameWidth;
        int frameHeight;
        int cropWidth;
        int cropHeight;
        try {
            // Skips the first four bytes. The low two bits of the fifth byte give the length size
            // minus one, e.g. 0xFF & 3 = 3, which gives 4.
            data.skip(4);
            nalLengthSize = (data.readUnsignedByte() & 3) + 1;
            // Throws IllegalStateException, which the catch below does not wrap.
            if (nalLengthSize == 3) {
                throw new IllegalStateException();
            }
            ArrayList nalUnits = new ArrayList();
            // Only the low five bits count SPS entries, so there are at most 31.
            int numSequenceParameterSets = data.readUnsignedByte() & 31;
            for (int j = 0; j < numSequenceParameterSets; j++) {
                int length = data.readUnsignedShort();
                // Records where the payload starts, then skip moves past it so the next read lands
                // on the following length field. The copy then takes length bytes from data.data
                // at the recorded offset.
                int offset = data.position;
                data.skip(length);
                byte[] nalData = data.data;
                byte[] startCode = AvcUtil.NAL_START_CODE;
                // Example: a 25-byte SPS yields a 29-byte unit, with the start code in bytes 0 to
                // 3.
                byte[] nalUnit = new byte[length + 4];
                System.arraycopy(startCode, 0, nalUnit, 0, 4);
                System.arraycopy(nalData, offset, nalUnit, 4, length);
                nalUnits.add(nalUnit);
            }
            // Unlike the SPS count, the whole byte counts PPS entries, from 0 to 255.
            int numPictureParameterSets = data.readUnsignedByte();
            for (int j2 = 0; j2 < numPictureParameterSets; j2++) {
                int length2 = data.readUnsignedShort();
                int offset2 = data.position;
                data.skip(length2);
                byte[] nalData2 = data.data;
                byte[] startCode2 = AvcUtil.NAL_START_CODE;
                byte[] nalUnit2 = new byte[length2 + 4];
                System.arraycopy(startCode2, 0, nalUnit2, 0, 4);
                System.arraycopy(nalData2, offset2, nalUnit2, 4, length2);
                nalUnits.add(nalUnit2);
            }
            // With no SPS, unit 0 would be a PPS, so decoding is skipped.
            if (numSequenceParameterSets > 0) {
                byte[] spsData = (byte[]) nalUnits.get(0);
                // Starts at offset 4 to pass over the start code.
                NalParser.SpsData spsUnitWrapped = NalParser.parseSps(4, spsData.length, (byte[]) nalUnits.get(0));
                frameWidth = spsUnitWrapped.width;
                frameHeight = spsUnitWrapped.height;
                // The slots receive, in order: luma bit depth and chroma bit depth (both stored
                // minus 8, hence +8), then color space, color range, color transfer and max
                // reorder frames.
                cropWidth = spsUnitWrapped.bitDepthLumaMinus8 + 8;
                cropHeight = spsUnitWrapped.bitDepthChromaMinus8 + 8;
                cropLeft = spsUnitWrapped.colorSpace;
                cropTop = spsUnitWrapped.colorRange;
                int chromaFormat = spsUnitWrapped.colorTransfer;
                bitdepth = spsUnitWrapped.maxNumReorderFrames;
                pixelAspectRatio = spsUnitWrapped.pixelAspectRatio;
                bitdepthY = chromaFormat;
                codec = AvcUtil.buildCodecString(spsUnitWrapped.profile, spsUnitWrapped.constraints, spsUnitWrapped.level);
            } else {
                // Without an SPS, every size-like slot is -1, the last integer slot is 16, the
                // aspect ratio is 1.0 and the codec string is null.
                frameWidth = -1;
                frameHeight = -1;
                cropWidth = -1;
                cropHeight = -1;
                bitdepthY = -1;
                bitdepth = 16;
                pixelAspectRatio = 1.0f;
                codec = null;
                cropTop = -1;
                cropLeft = -1;
            }
            return new AvcConfig2(nalUnits, nalLengthSize, frameWidth, frameHeight, cropWidth, cropHeight, cropLeft, cropTop, bitdepthY, bitdepth, pixelAspectRatio, codec);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw MalformedDataException.create("Error parsing AVC config", e);
        }
    }
}
