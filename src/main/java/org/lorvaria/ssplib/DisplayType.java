package org.lorvaria.ssplib;

/** When a native video starts playing by itself. */
public enum DisplayType {
    /** Always. */
    AUTO_DISPLAY,
    /** Only on Wi-Fi. */
    WIFI_AUTO_DISPLAY
}
