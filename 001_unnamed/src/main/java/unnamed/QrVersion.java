/*
 * A fixed table of symbol versions, each giving the symbol's rows and columns, its data region
 * size and how its codewords split into blocks. The constructor derives totalCodewords from the
 * block layout, and toString prints only the version number.
 */
package unnamed;

public final class QrVersion {
    /**
     * Ordered by versionNumber, so the entry at index k is version k + 1. Versions 1 to 24 are
     * square, with rows equal to columns from 10 up to 144; versions 25 to 48 have fewer rows than
     * columns.
     */
    public static final QrVersion[] VERSIONS = {new QrVersion(1, 10, 10, 8, 8, new EcBlocks(5, new EcBlock(1, 3))), new QrVersion(2, 12, 12, 10, 10, new EcBlocks(7, new EcBlock(1, 5))), new QrVersion(3, 14, 14, 12, 12, new EcBlocks(10, new EcBlock(1, 8))), new QrVersion(4, 16, 16, 14, 14, new EcBlocks(12, new EcBlock(1, 12))), new QrVersion(5, 18, 18, 16, 16, new EcBlocks(14, new EcBlock(1, 18))), new QrVersion(6, 20, 20, 18, 18, new EcBlocks(18, new EcBlock(1, 22))), new QrVersion(7, 22, 22, 20, 20, new EcBlocks(20, new EcBlock(1, 30))), new QrVersion(8, 24, 24, 22, 22, new EcBlocks(24, new EcBlock(1, 36))), new QrVersion(9, 26, 26, 24, 24, new EcBlocks(28, new EcBlock(1, 44))), new QrVersion(10, 32, 32, 14, 14, new EcBlocks(36, new EcBlock(1, 62))), new QrVersion(11, 36, 36, 16, 16, new EcBlocks(42, new EcBlock(1, 86))), new QrVersion(12, 40, 40, 18, 18, new EcBlocks(48, new EcBlock(1, 114))), new QrVersion(13, 44, 44, 20, 20, new EcBlocks(56, new EcBlock(1, 144))), new QrVersion(14, 48, 48, 22, 22, new EcBlocks(68, new EcBlock(1, 174))), new QrVersion(15, 52, 52, 24, 24, new EcBlocks(42, new EcBlock(2, 102))), new QrVersion(16, 64, 64, 14, 14, new EcBlocks(56, new EcBlock(2, 140))), new QrVersion(17, 72, 72, 16, 16, new EcBlocks(36, new EcBlock(4, 92))), new QrVersion(18, 80, 80, 18, 18, new EcBlocks(48, new EcBlock(4, 114))), new QrVersion(19, 88, 88, 20, 20, new EcBlocks(56, new EcBlock(4, 144))), new QrVersion(20, 96, 96, 22, 22, new EcBlocks(68, new EcBlock(4, 174))), new QrVersion(21, 104, 104, 24, 24, new EcBlocks(56, new EcBlock(6, 136))), new QrVersion(22, 120, 120, 18, 18, new EcBlocks(68, new EcBlock(6, 175))), new QrVersion(23, 132, 132, 20, 20, new EcBlocks(62, new EcBlock(8, 163))), new QrVersion(24, 144, 144, 22, 22, new EcBlocks(new EcBlock(8, 156), new EcBlock(2, 155))), new QrVersion(25, 8, 18, 6, 16, new EcBlocks(7, new EcBlock(1, 5))), new QrVersion(26, 8, 32, 6, 14, new EcBlocks(11, new EcBlock(1, 10))), new QrVersion(27, 12, 26, 10, 24, new EcBlocks(14, new EcBlock(1, 16))), new QrVersion(28, 12, 36, 10, 16, new EcBlocks(18, new EcBlock(1, 22))), new QrVersion(29, 16, 36, 14, 16, new EcBlocks(24, new EcBlock(1, 32))), new QrVersion(30, 16, 48, 14, 22, new EcBlocks(28, new EcBlock(1, 49))), new QrVersion(31, 8, 48, 6, 22, new EcBlocks(15, new EcBlock(1, 18))), new QrVersion(32, 8, 64, 6, 14, new EcBlocks(18, new EcBlock(1, 24))), new QrVersion(33, 8, 80, 6, 18, new EcBlocks(22, new EcBlock(1, 32))), new QrVersion(34, 8, 96, 6, 22, new EcBlocks(28, new EcBlock(1, 38))), new QrVersion(35, 8, 120, 6, 18, new EcBlocks(32, new EcBlock(1, 49))), new QrVersion(36, 8, 144, 6, 22, new EcBlocks(36, new EcBlock(1, 63))), new QrVersion(37, 12, 64, 10, 14, new EcBlocks(27, new EcBlock(1, 43))), new QrVersion(38, 12, 88, 10, 20, new EcBlocks(36, new EcBlock(1, 64))), new QrVersion(39, 16, 64, 14, 14, new EcBlocks(36, new EcBlock(1, 62))), new QrVersion(40, 20, 36, 18, 16, new EcBlocks(28, new EcBlock(1, 44))), new QrVersion(41, 20, 44, 18, 20, new EcBlocks(34, new EcBlock(1, 56))), new QrVersion(42, 20, 64, 18, 14, new EcBlocks(42, new EcBlock(1, 84))), new QrVersion(43, 22, 48, 20, 22, new EcBlocks(38, new EcBlock(1, 72))), new QrVersion(44, 24, 48, 22, 22, new EcBlocks(41, new EcBlock(1, 80))), new QrVersion(45, 24, 64, 22, 14, new EcBlocks(46, new EcBlock(1, 108))), new QrVersion(46, 26, 40, 24, 18, new EcBlocks(38, new EcBlock(1, 70))), new QrVersion(47, 26, 48, 24, 22, new EcBlocks(42, new EcBlock(1, 90))), new QrVersion(48, 26, 64, 24, 14, new EcBlocks(50, new EcBlock(1, 118)))};
    public final EcBlocks ecBlocks;
    public final int versionNumber;
    public final int symbolSizeRows;
    public final int symbolSizeColumns;
    public final int dataRegionSizeRows;
    public final int dataRegionSizeColumns;
    public final int totalCodewords;

    /**
     * Describes count identical blocks, each holding dataCodewords data codewords.
     */
    public static final class EcBlock {
        public final int count;
        public final int dataCodewords;

        public EcBlock(int i, int i2) {
            this.count = i;
            this.dataCodewords = i2;
        }
    }

    /**
     * ecCodewords applies to each block in blocks, not to the whole symbol, as the sum in the
     * constructor shows.
     */
    public static final class EcBlocks {
        public final int ecCodewords;
        public final EcBlock[] blocks;

        public EcBlocks(int i, EcBlock ecBlock) {
            this.ecCodewords = i;
            this.blocks = new EcBlock[]{ecBlock};
        }

        /**
         * The two-block form fixes ecCodewords at 62; in this table only version 24 uses it.
         */
        public EcBlocks(EcBlock ecBlock, EcBlock ecBlock2) {
            this.ecCodewords = 62;
            this.blocks = new EcBlock[]{ecBlock, ecBlock2};
        }
    }

    /**
     * Arguments are the version number, symbol rows and columns, then data region rows and
     * columns. Version 1 gives (5 + 3) × 1 = 8 codewords and version 17 gives (36 + 92) × 4 = 512.
     * Version 24 gives (62 + 156) × 8 + (62 + 155) × 2 = 2178.
     */
    public QrVersion(int i, int i2, int i3, int i4, int i5, EcBlocks ecBlocks) {
        this.versionNumber = i;
        this.symbolSizeRows = i2;
        this.symbolSizeColumns = i3;
        this.dataRegionSizeRows = i4;
        this.dataRegionSizeColumns = i5;
        this.ecBlocks = ecBlocks;
        int i6 = ecBlocks.ecCodewords;
        int i7 = 0;
        // Each block carries its data codewords plus the shared count of error-correction codewords
        for (EcBlock ecBlock : ecBlocks.blocks) {
            i7 += (i6 + ecBlock.dataCodewords) * ecBlock.count;
        }
        this.totalCodewords = i7;
    }

    @Override
    public final String toString() {
        // Version 24 prints as "24".
        return String.valueOf(this.versionNumber);
    }
}
