package app.lottie;

import java.util.List;

import app.ui.loading.ViewHost;

/**
 * The music photo edit page as its presenter drives it: the template list, each template's download state,
 * the chosen template, and the loading, error and message states.
 */
public interface MusicEditView extends ViewHost {
    void onRecordsLoaded(List<? extends MusicRecord> data);

    /** Download progress of a template, 0..99. */
    void onRecordStateChanged(MusicRecord data, int state);

    /** The template is ready (config read) and becomes the previewed one. */
    void onRecordSelected(MusicRecord data);

    /** A template's download starts. */
    void onRecordUpdated(MusicRecord data);

    /** A template's download ended (ready or failed). */
    void onRecordDone(MusicRecord data);

    /** The template list could not be loaded. */
    void onCancel();

    void showToast(String title);

    /** The template's package has no config this version can read. */
    void showResourceNotSupported();
}
