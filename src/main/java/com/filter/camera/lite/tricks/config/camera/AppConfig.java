package com.filter.camera.lite.tricks.config.camera;

/**
 * One entry of a trick's configuration list, as a Converter receives and returns it.
 */
public final class AppConfig {
}
