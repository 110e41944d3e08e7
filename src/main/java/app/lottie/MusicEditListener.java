/*
 * Callback contract for a music editing screen: it reports record additions, removals, moves,
 * selection, loading, renaming, unpack failures, and done or cancel, and it extends ViewHost.
 */
package app.lottie;

import java.util.List;

import app.ui.loading.ViewHost;

public interface MusicEditListener extends ViewHost {
    void onDone();
    void onRecordAdded(MusicRecord record);
    void onRecordRemoved(MusicRecord record);
    void onRecordMoved(MusicRecord record, int moveType);
    void onRecordSelected(MusicRecord record);
    void onCancel();
    void onRecordsLoaded(List<? extends MusicRecord> records);
    void onNameChanged(String name);
    /** The record's package could not be unpacked. */
    void onUnzipError(MusicRecord record);
}
