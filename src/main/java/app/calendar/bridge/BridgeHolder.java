/*
 * Process-wide registry for the bridge's pluggable hooks. Each hook lives in its own static field,
 * so the setters on INSTANCE and direct field writes share one slot per hook, and each set
 * replaces the earlier value. Actions read the hooks through the getters and treat null as not
 * registered.
 */
package app.calendar.bridge;

public final class BridgeHolder {

    public static EventHandler eventHandler;
    public static EnabledCheck enabledCheck;
    public static UrlChecker urlChecker;
    public static ActionDispatcher dispatcher;
    public static final BridgeHolder INSTANCE = new BridgeHolder();

    public final void setEnabledCheck(EnabledCheck enabledCheck) {
        BridgeHolder.enabledCheck = enabledCheck;
    }

    public final void setDispatcher(ActionDispatcher dispatcher) {
        BridgeHolder.dispatcher = dispatcher;
    }

    public final void setEventHandler(EventHandler eventHandler) {
        BridgeHolder.eventHandler = eventHandler;
    }

    public final void setUrlChecker(UrlChecker urlChecker) {
        BridgeHolder.urlChecker = urlChecker;
    }

    public final EnabledCheck getEnabledCheck() {
        return enabledCheck;
    }

    public final ActionDispatcher getDispatcher() {
        return dispatcher;
    }

    public final EventHandler getEventHandler() {
        return eventHandler;
    }

    public final UrlChecker getUrlChecker() {
        return urlChecker;
    }
}
