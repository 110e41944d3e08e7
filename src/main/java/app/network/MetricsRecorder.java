package app.network;

public interface MetricsRecorder {
    void record(String metrics, long startTime);

    void flush();
}
