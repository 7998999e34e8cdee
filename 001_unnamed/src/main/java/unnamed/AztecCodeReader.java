/*
 * Decodes an Aztec symbol from an image and packs its text, raw bytes, corner points and metadata
 * into a ScanResult. It tries normal detection first and mirrored detection only if the first pass
 * fails. Checked failures from detection and decoding escape unwrapped through the final catch.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class AztecCodeReader implements BarcodeDecoder {
    @Override
    public final ScanResult decode(ScanImage image, Map<DecodeHint, ?> hints) {
        try {
            AztecDetector detector = new AztecDetector(image.getMatrix());
            AztecDecoderResult decoded = null;
            ScanPoint[] points = null;
            int detectorErrors = 0;
            CodeNotFoundException notFoundException = null;
            CodeFormatException formatException = null;
            try {
                AztecDetection detection = detector.detect(false);
                // Points and the detector error count are overwritten if the mirrored pass runs,
                // so the result reflects whichever pass succeeded.
                points = detection.points;
                detectorErrors = detection.errorsCorrected;
                decoded = new AztecDecoder().decode(detection);
            } catch (CodeNotFoundException e) {
                notFoundException = e;
            } catch (CodeFormatException e) {
                formatException = e;
            }
            // Retry with the mirrored detection; the first failure wins if both fail.
            if (decoded == null) {
                try {
                    AztecDetection detection = detector.detect(true);
                    points = detection.points;
                    detectorErrors = detection.errorsCorrected;
                    decoded = new AztecDecoder().decode(detection);
                } catch (CodeNotFoundException | CodeFormatException e) {
                    // Only one of the two saved exceptions can be set, since the first pass
                    // catches one or the other but not both.
                    if (notFoundException != null) {
                        throw notFoundException;
                    }
                    if (formatException != null) {
                        throw formatException;
                    }
                    throw e;
                }
            }
            // Each detected point is reported to the optional callback hint before the result is
            // built.
            if (hints != null) {
                PointFoundCallback callback = (PointFoundCallback) hints.get(DecodeHint.NEED_RESULT_POINT_CALLBACK);
                if (callback != null) {
                    int length = points.length;
                    for (int i = 0; i < length; i++) {
                        callback.onPointFound(points[i]);
                    }
                }
            }
            String text = decoded.text;
            byte[] rawBytes = decoded.rawBytes;
            CodeFormat format = CodeFormat.AZTEC;
            System.currentTimeMillis();
            ScanResult result = new ScanResult(text, rawBytes, points, format, 0);
            List byteSegments = decoded.byteSegments;
            if (byteSegments != null) {
                result.putMetadata(ResultMetadataKey.BYTE_SEGMENTS, byteSegments);
            }
            String ecLevel = decoded.ecLevel;
            if (ecLevel != null) {
                result.putMetadata(ResultMetadataKey.ERROR_CORRECTION_LEVEL, ecLevel);
            }
            // The total adds detector and decoder counts; for example, 1 from the detector plus 3
            // from the decoder gives 4.
            int errorsCorrected = decoded.errorsCorrected.intValue() + detectorErrors;
            result.putMetadata(ResultMetadataKey.ERRORS_CORRECTED, errorsCorrected);
            // The identifier is ]z followed by the modifier; for example, modifier 0 gives ]z0.
            result.putMetadata(ResultMetadataKey.SYMBOLOGY_IDENTIFIER, "]z" + decoded.symbologyModifier);
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void reset() {
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
