package compress;

/**
 * The mode tables of the Aztec text encoder (as in zxing's aztec HighLevelEncoder) for modes UPPER,
 * LOWER, DIGIT, MIXED and PUNCT: FREEZE[from][to] is the latch from one mode to another, the bit
 * count in the high 16 bits and the code in the low 16 bits; ENCODE[from][to] is the shift code
 * (-1 where no shift exists).
 */
final class ModeTables {

    private ModeTables() {
    }

    static final String[] MODE_NAMES = {"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"};

    static final int[][] FREEZE = {
            {0, 327708, 327710, 327709, 656318},
            {590318, 0, 327710, 327709, 656318},
            {262158, 590300, 0, 590301, 932798},
            {327709, 327708, 656318, 0, 327710},
            {327711, 656380, 656382, 656381, 0},
    };

    static final int[][] ENCODE = {
            {-1, -1, -1, -1, 0, -1},
            {28, -1, -1, -1, 0, -1},
            {15, -1, -1, -1, 0, -1},
            {-1, -1, -1, -1, 0, -1},
            {-1, -1, -1, -1, -1, -1},
            {-1, -1, -1, -1, -1, -1},
    };
}
