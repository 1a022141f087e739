package sequences;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** Builds Kotlin sequences for Java callers (kotlin.sequences.SequencesKt). */
public class SequenceBuilders {

    /** A sequence over the iterator's elements; it can be walked once. */
    public static Sequence asSequence(Iterator in) {
        return SequencesKt.asSequence(in);
    }
}
