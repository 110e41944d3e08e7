package uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub95ub95ubbe;

/** String equality with optional case folding. */
public final class ubb7ubb7ubcdubcd_2 {
    private ubb7ubb7ubcdubcd_2() {
    }

    public static boolean ஸஷனபன்ா(String a, String b, boolean ignoreCase) {
        if (a == null) {
            return b == null;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    /** As above; bit 2 of mask set means ignoreCase takes its default, false. */
    public static boolean ஸஷனபன்ா(String a, String b, boolean ignoreCase, int mask, Object unused) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return ஸஷனபன்ா(a, b, ignoreCase);
    }
}
