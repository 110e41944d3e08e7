package sdk.config.sync;

/** Broadcasts of the remote config's events. */
public final class RemoteEvents {

    /** The remote events config changed; the cloud sync takes it as new user tags. */
    public static final String ACTION_REMOTE = "sdk.config.sync.RemoteEvents.ACTION_REMOTE";

    private RemoteEvents() {
    }
}
