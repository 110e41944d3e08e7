package app.analytics.event.tracker;

/** Where the sync queue's batches go. */
public class ReportEndpoint {
    public final String url;

    public ReportEndpoint(String url) {
        this.url = url;
    }
}
