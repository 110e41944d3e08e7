package app.cartoon.magic.core.face.detect.callback;

/** A face job's configuration as events name it: its value is the event's source. */
public interface AppConfig {
    String getValue();
}
