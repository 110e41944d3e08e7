package app.download.service;

/**
 * A plain download listener: every event of Sticker is left to the subclass.
 */
public abstract class DownloadListener extends Sticker {
}
