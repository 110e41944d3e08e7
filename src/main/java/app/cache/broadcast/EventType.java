package app.cache.broadcast;

/** The config values that ConfigKeys.KeyMapper names; UNKNOWN for any other key. */
public enum EventType {
    KEY1,
    KEY2,
    CHARSET_NAME,
    KEY4,
    FIRST_INSTALL_TIME,
    KEY6,
    KEY7,
    KEY8,
    KEY9,
    KEY10,
    KEY11,
    UNKNOWN
}
