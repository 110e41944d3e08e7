package app.download3;

/**
 * The failure DownloadManager2 keeps for getFailure(); nothing in this build records one, so it stays null.
 */
public class IllegalStateFailure {
}
