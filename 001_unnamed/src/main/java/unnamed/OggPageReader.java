/*
 * Puts packets together from a paged stream. readPage parses page headers through PageHeader and
 * appends segment bytes to pageBuffer until a lacing run ends below 255. A run of 255 values
 * continues into later segments or pages. currentSegmentIndex keeps the place within the current
 * page between calls, with -1 meaning a new page must be read. hasPendingPacket marks a completed
 * packet in pageBuffer, which the next call discards.
 */
package unnamed;

import java.io.EOFException;

public final class OggPageReader {
    /**
     * Set by readSegmentLength to the number of lacing entries it used; callers add it to their
     * start index.
     */
    public int position;
    public boolean hasPendingPacket;
    public final PageHeader pageHeader = new PageHeader();
    public final ByteReader pageBuffer = new ByteReader(new byte[65025], 0);
    public int currentSegmentIndex = -1;

    /**
     * Sums lacing values from index onward until one is below 255 or the page's segments run out.
     * For example, laces 255, 255, 10 from index 0 give 520, with position 3.
     */
    public final int readSegmentLength(int index) {
        this.position = 0;
        int totalLength = 0;
        while (this.position + index < this.pageHeader.pageSegmentCount) {
            int[] laceValues = this.pageHeader.laceValues;
            int offset = this.position;
            this.position = offset + 1;
            int segmentLength = laceValues[offset + index];
            totalLength += segmentLength;
            if (segmentLength != 255) {
                break;
            }
        }
        return totalLength;
    }

    public final boolean readPage(SeekableInput input) throws MediaParseException {
        InputChecks.checkArgument(input != null);
        // The packet returned by the previous call is dropped here, so the caller must read
        // pageBuffer before calling again.
        if (this.hasPendingPacket) {
            this.hasPendingPacket = false;
            this.pageBuffer.reset(0);
        }
        while (!this.hasPendingPacket) {
            int segmentIndex = this.currentSegmentIndex;
            PageHeader oggPageHeader = this.pageHeader;
            if (segmentIndex < 0) {
                if (!oggPageHeader.skipToNextPage(input, -1L) || !oggPageHeader.populate(input, true)) {
                    return false;
                }
                int headerSize = oggPageHeader.headerSize;
                int firstSegmentIndex;
                // If bit 0 of the page type is set while the buffer is empty, the first lacing run
                // is skipped together with the header, and reading begins after it.
                if ((oggPageHeader.type & 1) == 1 && this.pageBuffer.limit == 0) {
                    headerSize += readSegmentLength(0);
                    firstSegmentIndex = this.position;
                } else {
                    firstSegmentIndex = 0;
                }
                try {
                    // lets the compiler accept the EOFException handler
                    if (false) {
                        throw (EOFException) null;
                    }
                    // A short skip ends the read with false.
                    input.skipFully(headerSize);
                } catch (EOFException unused) {
                    return false;
                }
                this.currentSegmentIndex = firstSegmentIndex;
            }
            // nextIndex points just past the run that was read.
            int segmentLength = readSegmentLength(this.currentSegmentIndex);
            int nextIndex = this.currentSegmentIndex + this.position;
            // A run that sums to zero appends nothing and leaves hasPendingPacket unset.
            if (segmentLength > 0) {
                ByteReader buffer = this.pageBuffer;
                buffer.ensureCapacity(buffer.limit + segmentLength);
                try {
                    // lets the compiler accept the EOFException handler
                    if (false) {
                        throw (EOFException) null;
                    }
                    input.readFully(buffer.data, buffer.limit, segmentLength);
                } catch (EOFException unused2) {
                    return false;
                }
                buffer.setLimit(buffer.limit + segmentLength);
                // The packet counts as complete only when the run's last lacing value is below
                // 255; otherwise the loop goes on, possibly onto the next page.
                this.hasPendingPacket = oggPageHeader.laceValues[nextIndex - 1] != 255;
            }
            // Once the segment count is reached the page is used up, and -1 makes the next pass
            // load a new page.
            if (nextIndex == oggPageHeader.pageSegmentCount) {
                nextIndex = -1;
            }
            this.currentSegmentIndex = nextIndex;
        }
        return true;
    }
}
