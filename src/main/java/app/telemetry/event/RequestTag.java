/*
 * Builds a text tag: the action, '-', the current millis directly followed by the thread id, then
 * '/' and the pid. `build` appends the device info's class name; with action 5, millis 1000,
 * thread 2 and pid 300 the tag is "5-10002/300-" plus that name. `build` mutates the buffer, so
 * each call appends the name again.
 */
package app.telemetry.event;

import android.os.Process;

import app.cache.task2.BaseDeviceInfo;

public class RequestTag {
    public StringBuilder buffer;
    public BaseDeviceInfo deviceInfo;

    public RequestTag(BaseDeviceInfo cloudConfiguration, int action) {
        this.buffer = new StringBuilder();
        this.deviceInfo = cloudConfiguration;
        this.buffer.append(action).append('-').append(System.currentTimeMillis()).append(Thread.currentThread().getId()).append('/').append(Process.myPid());
    }

    public String build() {
        this.buffer.append('-').append(this.deviceInfo.getClass().getName());
        return this.buffer.toString();
    }

    public BaseDeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    /**
     * Adds '-' and the current millis to the same buffer that `build` later returns.
     */
    public void appendTimestamp() {
        StringBuilder sb = this.buffer;
        sb.append('-').append(System.currentTimeMillis());
    }
}
