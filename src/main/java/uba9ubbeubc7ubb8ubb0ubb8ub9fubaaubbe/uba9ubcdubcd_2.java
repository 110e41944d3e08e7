package uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe;

/** The single "no value" result of callbacks and coroutine steps. */
public final class uba9ubcdubcd_2 {
    public static final uba9ubcdubcd_2 ராேராக்க = new uba9ubcdubcd_2();

    private uba9ubcdubcd_2() {
    }
}
