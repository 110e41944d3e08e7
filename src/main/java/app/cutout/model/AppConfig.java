package app.cutout.model;

/** A change of the cutout page's configuration: the action it asks for (1: the current layer's crop changed). */
public class AppConfig {
    public Action action;

    /** The action's code. */
    public static class Action {
        public int action;
    }
}
