package Encodings;

/** The one value of a callback that returns nothing, under this package's name. */
public final class Unit {

    public static final Unit INSTANCE = new Unit();

    /** The same value as INSTANCE. */
    public static final Unit instance = INSTANCE;

    private Unit() {
    }

    @Override
    public String toString() {
        return "Unit";
    }
}
