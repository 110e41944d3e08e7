package support;

/** What a task hands back when it has no value of its own. */
public final class Outcome {
    public static final Outcome INSTANCE = new Outcome();

    private Outcome() {
    }
}
