package app.studio.core.feature.segment.job.task;

/** The cutout's segmentation job: its status, and cancelling it. */
public class SegmentTask {
    public enum Status {
        PENDING,
        RUNNING,
        DONE,
        FAILED,
        CANCELLED
    }

    public volatile Status status = Status.PENDING;

    public Status getStatus() {
        return status;
    }

    public void cancel() {
        if (status != Status.DONE && status != Status.FAILED) {
            status = Status.CANCELLED;
        }
    }
}
