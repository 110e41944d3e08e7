package presenters;

/**
 * The album list's hooks (pause, resume, album requests, bucket change), separate from ScreenLifecycle, which this does not extend.
 */
public interface LifecycleHooks {

    void onPause();

    void onResume();

    void onAlbumsRequested();

    void onAlbumSetRequested();

    void changeBucket(int position);

    void onInitialize();

}
