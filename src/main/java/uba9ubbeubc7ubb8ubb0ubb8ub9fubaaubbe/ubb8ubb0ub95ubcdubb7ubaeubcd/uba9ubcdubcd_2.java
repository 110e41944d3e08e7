package uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ubb8ubb0ub95ubcdubb7ubaeubcd;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** List sorting used by the compiled code: the compiled code's name for kotlin's CollectionsKt. */
public final class uba9ubcdubcd_2 {
    private uba9ubcdubcd_2() {
    }

    /** {@code list.sort()}: sorts the list in place in natural order. */
    public static <T extends Comparable<? super T>> void ப்னட்மாபன(List<T> list) {
        CollectionsKt.sort(list);
    }
}
