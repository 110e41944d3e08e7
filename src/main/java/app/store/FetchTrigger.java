package app.store;

/**
 * A cache of the cloud sync whose round is the remote config's own refresh: TimerHandler asks
 * RemoteConfig to refresh instead of handing it a request.
 */
public interface FetchTrigger {
}
