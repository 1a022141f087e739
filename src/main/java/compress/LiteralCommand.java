package compress;

import bitstream.BitWriter;

/**
 * A run of raw bytes (a binary shift): the shift code 31, the run length (5 bits up to 31 bytes;
 * above 62 bytes one 16-bit length of length - 31; between, two runs of 31 and the rest), then each
 * byte in 8 bits.
 */
final class LiteralCommand extends Command {

    private static final int BINARY_SHIFT = 31;

    private final int start;
    private final int length;

    LiteralCommand(Command previous, int start, int length) {
        super(previous);
        this.start = start;
        this.length = length;
    }

    @Override
    void write(BitWriter bw, byte[] data) {
        for (int i = 0; i < length; i++) {
            if (i == 0 || (i == 31 && length <= 62)) {
                bw.appendBits(BINARY_SHIFT, 5);
                if (length > 62) {
                    bw.appendBits(length - 31, 16);
                } else if (i == 0) {
                    bw.appendBits(Math.min(length, 31), 5);
                } else {
                    bw.appendBits(length - 31, 5);
                }
            }
            bw.appendBits(data[start + i], 8);
        }
    }
}
