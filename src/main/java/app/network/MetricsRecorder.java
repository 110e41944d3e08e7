package app.network;

public interface MetricsRecorder {
    void record(String metrics, long startTime);

    void flush();

    /** Called when a failed request is sent again. */
    void onRetry();
}
