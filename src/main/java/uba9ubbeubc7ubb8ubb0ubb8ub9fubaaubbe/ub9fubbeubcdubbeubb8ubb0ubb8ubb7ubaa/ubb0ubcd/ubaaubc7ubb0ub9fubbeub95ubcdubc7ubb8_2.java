package uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubb0ubcd;

/** A boolean a lambda can change: the compiled code's name for kotlin's Ref.BooleanRef. */
public final class ubaaubc7ubb0ub9fubbeub95ubcdubc7ubb8_2 {
    public boolean பஷாரஸப;
}
