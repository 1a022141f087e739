package bitstream;

import com.google.zxing.common.BitArray;

/** A growing string of bits, most significant bit first (over zxing's BitArray). */
public final class BitWriter {

    private final BitArray bits = new BitArray();

    /** Appends the lowest numBits bits of value, highest first. */
    public void appendBits(int value, int numBits) {
        bits.appendBits(value, numBits);
    }
}
