package sequences;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** Operations on Kotlin sequences for Java callers (kotlin.sequences.SequencesKt). */
public class SequenceOperations {

    public static Iterable asIterable(Sequence in) {
        return SequencesKt.asIterable(in);
    }

    public static Sequence drop(Sequence in, int times) {
        return SequencesKt.drop(in, times);
    }

    /**
     * The elements as text: prefix, the elements (each through transform, if given) separated by
     * separator, at most limit of them (all when negative) followed by truncated, then postFix. The
     * last two arguments are Kotlin's default-argument mask and marker; every argument is given
     * here, so they do not change the result.
     */
    public static String joinToString(Sequence in, CharSequence separator, CharSequence prefix,
                                      CharSequence postFix, int limit, CharSequence truncated,
                                      Function1 transform, int flag, Object dummy) throws IOException {
        return SequencesKt.joinToString(in, separator, prefix, postFix, limit, truncated, transform);
    }

    public static Sequence filter(Sequence in, Function1 predicate) {
        return SequencesKt.filter(in, predicate);
    }

    public static List toList(Sequence in) {
        return SequencesKt.toList(in);
    }
}
