package uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubb0ubcd;

/** Null checks, equality and string joining used by the compiled code. */
public final class ubb8ubb7uba9ubaauba9ubcdubbe_2 {
    private ubb8ubb7uba9ubaauba9ubcdubbe_2() {
    }

    /** Throws when a parameter declared non-null is null. */
    public static void பஸமான்(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** Throws when an expression declared non-null is null. */
    public static void பஷாரஸப(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** Equality that accepts nulls. */
    public static boolean ம்்ரா(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The string followed by the value's text. */
    public static String மர்ாா்ஸே(String text, Object value) {
        return text + value;
    }

    /** Throws for a late-initialized property read before it was set. */
    public static void பேரடாக்ேஸ(String property) {
        throw new IllegalStateException("lateinit property " + property + " has not been initialized");
    }
}
