package Encodings.support;

/**
 * Function types of the compiled code: {@link Invoker} takes one argument (kotlin's Function1),
 * {@link AppConfig} none (kotlin's Function0).
 */
public final class EventTracker {
    private EventTracker() {
    }

    public interface Invoker<P, R> extends kotlin.jvm.functions.Function1<P, R> {
    }

    public interface AppConfig<R> extends kotlin.jvm.functions.Function0<R> {
    }
}
