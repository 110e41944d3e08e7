package app.cache.task2;

/**
 * Configuration that a request tag (app.telemetry.event.RequestTag) names and a throttled task
 * (app.core.sampler.ThrottledTask) prepares before it starts.
 */
public abstract class BaseDeviceInfo {
    public abstract void prepare();
}
