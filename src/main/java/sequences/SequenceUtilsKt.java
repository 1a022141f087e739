/*
 * Static entry points over Kotlin sequences that forward each call unchanged to
 * SequenceOperations, or to SequenceBuilders for asSequence, using raw types.
 */
package sequences;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class SequenceUtilsKt extends SequenceOperations {

    public static Sequence asSequence(Iterator in) {
        return SequenceBuilders.asSequence(in);
    }

    public static Iterable asIterable(Sequence in) {
        // Qualifying the call with SequenceOperations matters: this class declares methods of the
        // same names, so an unqualified call could bind to itself and recurse.
        return SequenceOperations.asIterable(in);
    }

    public static Sequence drop(Sequence in, int times) {
        return SequenceOperations.drop(in, times);
    }

    public static String joinToString(Sequence in, CharSequence separator,
                                      CharSequence prefix,
                                      CharSequence postFix,
                                      int limit, CharSequence truncated, Function1 transform,
                                      int flag, Object dummy) throws IOException {
        // Every argument, including flag and dummy, is passed through unchanged.
        return SequenceOperations.joinToString(in, separator, prefix, postFix, limit, truncated, transform, flag, dummy);
    }

    public static Sequence filter(Sequence in, Function1 predicate) {
        return SequenceOperations.filter(in, predicate);
    }

    public static List toList(Sequence in) {
        return SequenceOperations.toList(in);
    }
}
