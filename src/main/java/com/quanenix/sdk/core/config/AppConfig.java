package com.quanenix.sdk.core.config;

/**
 * Takes the old logs that log.LogCleaner hands on before deleting them.
 */
public interface AppConfig {
    /**
     * Returns false when the payload was not taken; LogCleaner then keeps the sent log file.
     */
    boolean logCollect(String payload);
}
