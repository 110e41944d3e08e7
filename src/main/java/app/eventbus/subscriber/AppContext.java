/*
 * Maps a subscriber class to its AppConfig through one lookup method.
 */
package app.eventbus.subscriber;

public interface AppContext {

    AppConfig getSubscriberInfo(Class<?> subscriberClass);
}
