/*
 * Picks the extractor that will parse a progressive stream and initializes it with the output.
 * initExtractor wraps the data source in a ProbeInput that starts at the given position. When only
 * one candidate exists it is used without sniffing. With several, each is sniffed in turn until
 * one accepts, and the k() value of each rejected candidate is collected. getPosition reports the
 * probe input's position, or -1 before any input exists.
 */
package unnamed;

import android.net.Uri;

import java.io.EOFException;
import java.util.Map;

public final class ProgressiveExtractorSelector implements Callbacks {
    public final ExtractorFactory factory;
    public Extractor extractor;
    public ProbeInput input;

    public ProgressiveExtractorSelector(ExtractorFactory factory) {
        this.factory = factory;
    }

    public final long getPosition() {
        if (input != null) {
            return input.position;
        }
        return -1;
    }

    public final void initExtractor(DataSource dataSource, Uri uri, Map responseHeaders, long position, long length, ExtractorOutput output) {
        try {
            ProbeInput probeInput = new ProbeInput(dataSource, position, length);
            this.input = probeInput;
            // Later calls keep the extractor already chosen and only replace the input, so the
            // sniffing and the init call happen once.
            if (extractor != null) {
                return;
            }
            Extractor[] extractors = this.factory.getTracksForUri(uri, responseHeaders);
            StringList.EmptyIterator empty = StringList.EMPTY;
            CollectionChecks.checkNonnegative(extractors.length, "expectedSize");
            StringList.Builder builder = new StringList.Builder(extractors.length);
            if (extractors.length == 1) {
                extractor = extractors[0];
            } else {
                for (Extractor candidate : extractors) {
                    try {
                        if (candidate.sniff(probeInput)) {
                            this.extractor = candidate;
                            // Clearing the peek length drops the bytes peeked during sniffing, so
                            // the next reader starts at the read position.
                            probeInput.peekBufferLength = 0;
                            break;
                        }
                        builder.add(candidate.k());
                    } catch (EOFException e) {
                        // Reaching the end of input counts as a failed sniff.
                    } catch (Throwable t) {
                        // Sniffing may only peek: unless an extractor has been chosen, the read
                        // position must still equal the start position.
                        Assertions.checkState(this.extractor != null || probeInput.position == position);
                        probeInput.peekBufferLength = 0;
                        throw t;
                    }
                    Assertions.checkState(this.extractor != null || probeInput.position == position);
                    probeInput.peekBufferLength = 0;
                }
                // The error message lists the name of every candidate, separated by commas.
                if (this.extractor == null) {
                    String str = "None of the available extractors (" + new Joiner(", ").join(CollectionTransforms.transform(StringList.asList(extractors), new ExtractorNameFunction())) + ") could read the stream.";
                    uri.getClass();
                    RegularStringList failures = builder.build();
                    ParserException exception = new ParserException(str, null, false, 1);
                    StringList.copyOf(failures);
                    throw exception;
                }
            }
            extractor.init(output);
        } catch (Throwable thrown) {
            // Rethrows anything, checked exceptions included, unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
