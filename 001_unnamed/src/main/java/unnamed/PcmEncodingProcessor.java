/*
 * Audio processor that rewrites samples of several input encodings into encoding 2 output, two
 * bytes per sample. onConfigure rejects other encodings and reports NOT_SET for encoding 2 input.
 * onQueueInput sizes one output buffer from the input length and converts sample by sample.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class PcmEncodingProcessor extends BaseAudioProcessor {
    @Override
    public final AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat inputAudioFormat) throws AudioProcessor.UnhandledAudioFormatException {
        int encoding = inputAudioFormat.encoding;
        // Encodings outside these six are refused with UnhandledAudioFormatException.
        if (encoding != 3 && encoding != 2 && encoding != 268435456 && encoding != 536870912 && encoding != 805306368 && encoding != 4) {
            throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
        }
        if (encoding != 2) {
            return new AudioProcessor.AudioFormat(inputAudioFormat.sampleRate, inputAudioFormat.channelCount, 2);
        }
        return AudioProcessor.AudioFormat.NOT_SET;
    }

    // Converts each supported input encoding to 16-bit PCM
    @Override
    public final void onQueueInput(ByteBuffer inputBuffer) {
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        // Output sizes: 100 bytes of encoding 3 give 200, 400 bytes of encoding 4 give 200, 300
        // bytes of 536870912 give 200, 400 bytes of 805306368 give 200, and 268435456 keeps its
        // size.
        int remaining = limit - position;
        switch (flushedInputFormat.encoding) {
            case 3:
                remaining *= 2;
                break;
            case 4:
                remaining /= 2;
                break;
            case 268435456:
                break;
            case 536870912:
                remaining = (remaining / 3) * 2;
                break;
            case 805306368:
                remaining /= 2;
                break;
            default:
                throw new IllegalStateException();
        }
        // After filling, the input is marked fully consumed and the output flipped so readers see
        // exactly the written bytes.
        ByteBuffer output = replaceOutputBuffer(remaining);
        switch (flushedInputFormat.encoding) {
            case 3:
                while (position < limit) {
                    output.put((byte) 0);
                    // A zero low byte, then the unsigned value minus 128 as high byte: 0x80
                    // becomes 0 and 0xFF becomes 127.
                    output.put((byte) ((inputBuffer.get(position) & 255) - 128));
                    position++;
                }
                break;
            case 4:
                while (position < limit) {
                    // Clamped to -1..1 and scaled: 0.5 becomes 16383, written as 0xFF then 0x3F.
                    short clamp = (short) (ArrayUtil.clamp(inputBuffer.getFloat(position), -1.0f, 1.0f) * 32767.0f);
                    output.put((byte) (clamp & 255));
                    output.put((byte) ((clamp >> 8) & 255));
                    position += 4;
                }
                break;
            case 268435456:
                while (position < limit) {
                    // Each byte pair is swapped.
                    output.put(inputBuffer.get(position + 1));
                    output.put(inputBuffer.get(position));
                    position += 2;
                }
                break;
            case 536870912:
                while (position < limit) {
                    // Byte 0 of each 3-byte group is dropped; bytes 1 and 2 are kept in order.
                    output.put(inputBuffer.get(position + 1));
                    output.put(inputBuffer.get(position + 2));
                    position += 3;
                }
                break;
            case 805306368:
                while (position < limit) {
                    // Only bytes 2 and 3 of each 4-byte group are kept.
                    output.put(inputBuffer.get(position + 2));
                    output.put(inputBuffer.get(position + 3));
                    position += 4;
                }
                break;
            default:
                throw new IllegalStateException();
        }
        ((Buffer) inputBuffer).position(inputBuffer.limit());
        ((Buffer) output).flip();
    }
}
