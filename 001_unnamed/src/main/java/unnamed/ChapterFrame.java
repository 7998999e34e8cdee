/*
 * Value object for a chapter metadata frame, tagged "CHAP" through the superclass constructor,
 * holding a chapter id, start and end offsets, start and end times and nested frames. Equality is
 * by content, so two separately built frames with the same values compare equal.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class ChapterFrame extends MetadataFrame {
    public final String chapterId;
    public final int startOffset;
    public final int endOffset;
    public final long startTimeMs;
    public final long endTimeMs;
    public final MetadataFrame[] subFrames;

    /**
     * The two ints become the start and end offsets and the two longs the start and end times; the
     * subFrames array is kept as passed, so later changes to that array show through.
     */
    public ChapterFrame(String str, int i, int i2, long j, long j2, MetadataFrame[] subFrames) {
        super("CHAP");
        this.chapterId = str;
        this.startOffset = i;
        this.endOffset = i2;
        this.startTimeMs = j;
        this.endTimeMs = j2;
        this.subFrames = subFrames;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ChapterFrame.class != obj.getClass()) {
            return false;
        }
        ChapterFrame chapterFrame = (ChapterFrame) obj;
        // Arrays.equals compares the nested frames pairwise with their own equals, so two distinct
        // arrays with equal contents still match.
        if (this.startOffset == chapterFrame.startOffset && this.endOffset == chapterFrame.endOffset && this.startTimeMs == chapterFrame.startTimeMs && this.endTimeMs == chapterFrame.endTimeMs && Objects.equals(this.chapterId, chapterFrame.chapterId) && Arrays.equals(this.subFrames, chapterFrame.subFrames)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each long time contributes only its low 32 bits through the int cast, and the nested
        // frames are left out, which still gives equal frames equal hashes.
        int i = (((((((527 + this.startOffset) * 31) + this.endOffset) * 31) + ((int) this.startTimeMs)) * 31) + ((int) this.endTimeMs)) * 31;
        String str = this.chapterId;
        return i + (str != null ? str.hashCode() : 0);
    }
}
