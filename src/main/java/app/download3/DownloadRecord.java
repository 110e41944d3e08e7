package app.download3;

public class DownloadRecord {
    public int id;
    public int status;
    public int progress;
    public int attempts;
    public int priority;
    public int wifiOnly;
}
