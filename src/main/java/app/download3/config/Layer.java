package app.download3.config;

import org.json.JSONObject;

/**
 * The download module's limits as its settings JSON gives them; AppConfig checks each against its
 * bound and falls back to a default.
 */
public class Layer {
    public final int retryCount;
    public final int threadCount;
    public final int timeoutSeconds;
    public final int loadTimeoutSeconds;
    public final int maxConcurrent;
    public final int maxTasks;

    public Layer(JSONObject json) {
        retryCount = json.optInt("retryCount", AppConfig.defaultRetryCount);
        threadCount = json.optInt("threadCount", AppConfig.defaultThreadCount);
        timeoutSeconds = json.optInt("timeoutSeconds", 60);
        loadTimeoutSeconds = json.optInt("loadTimeoutSeconds", 60);
        maxConcurrent = json.optInt("maxConcurrent", 10);
        maxTasks = json.optInt("maxTasks", AppConfig.defaultMaxTasks);
    }
}
