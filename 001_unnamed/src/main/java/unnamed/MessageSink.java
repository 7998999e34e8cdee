/*
 * Defines a sink that is set up through handshake, fed frames by header id and flushed, plus three
 * nested helper classes. IdGenerator builds ids as a prefix plus a number that starts at a track
 * id and then advances by the track count; generateNewId must run before ids are read, which
 * ensureGenerated checks. StreamHeader keeps a read-only list of named byte arrays and maps its
 * type to a buffer size.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface MessageSink {
    final class IdGenerator {
        public final String prefix;
        public final int startId, step;
        public String currentId;
        public int currentValue;

        /**
         * With no format id, ids carry no prefix.
         */
        public IdGenerator(int trackId, int trackCount) {
            this(Integer.MIN_VALUE, trackId, trackCount);
        }

        public IdGenerator(int formatId, int trackId, int trackCount) {
            // A format id of 7 gives the prefix "7/"; Integer.MIN_VALUE means no prefix.
            prefix = formatId != Integer.MIN_VALUE ? (formatId + "/") : "";
            startId = trackId;
            step = trackCount;
            // MIN_VALUE marks that no id has been generated yet.
            currentValue = Integer.MIN_VALUE;
            currentId = "";
        }

        public final void generateNewId() {
            // The first call yields startId and later calls add step: startId 1 and step 3 give 1,
            // 4, 7, so prefix "7/" gives ids "7/1", "7/4", "7/7".
            currentValue = currentValue == Integer.MIN_VALUE ? startId : currentValue + step;
            currentId = prefix + currentValue;
        }

        public final void ensureGenerated() {
            // Throws IllegalStateException while currentValue still holds the unset marker.
            if (currentValue == Integer.MIN_VALUE) {
                throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
            }
        }
    }

    public void handshake(TimestampSync extractorWriter, ExtractorOutput extractorOutput, IdGenerator idGenerator);

    public void flush();

    public void writeFrame(int headerId, ByteReader data) throws MalformedDataException;

    final class NamedBytes {
        public final String name;
        public final byte[] bytes;

        public NamedBytes(String label, byte[] data) {
            name = label;
            bytes = data;
        }
    }

    final class StreamHeader {

        public final List<NamedBytes> entries;

        public final byte[] payload;

        public final String label;

        public final int type;

        public StreamHeader(int streamType, final String label, final int length, final ArrayList<NamedBytes> entries, final byte[] payload) {

            this.label = label;
            this.type = length;
            // A null list becomes an empty list; otherwise this is a read-only view of the
            // caller's list, so later changes to that list still show through.
            this.entries = (entries == null) ? Collections.emptyList() : Collections.unmodifiableList(entries);
            this.payload = payload;
        }

        /**
         * Type 2 gives 2048, type 3 gives 512, and any other type gives 0.
         */
        public final int getBufferSize() {
            switch (type) {
                case 2:
                    return 2048;
                case 3:
                    return 512;
                default:
                    return 0;
            }
        }
    }
}
