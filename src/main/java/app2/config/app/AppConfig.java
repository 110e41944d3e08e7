package app2.config.app;

/** The channel's switch as the app config gives it. */
public class AppConfig {
    public enum State { ON, OFF }

    public State state = State.OFF;

    public State getState() {
        return state;
    }
}
