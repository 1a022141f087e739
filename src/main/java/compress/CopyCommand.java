package compress;

import bitstream.BitWriter;

/** A code of a fixed number of bits (a latch, a shift, or a character's code). */
final class CopyCommand extends Command {

    private final int value;
    private final int bitCount;

    CopyCommand(Command previous, int value, int bitCount) {
        super(previous);
        this.value = value;
        this.bitCount = bitCount;
    }

    @Override
    void write(BitWriter bw, byte[] data) {
        bw.appendBits(value, bitCount);
    }
}
