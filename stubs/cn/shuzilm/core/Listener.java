/*
 * Stand-in for the device-ID SDK's answer callback (cn.shuzilm.core): handed the device's query ID.
 */
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
