package presenters;

/**
 * Lifecycle and scroll hooks, separate from ScreenLifecycle, which this does not extend.
 */
public interface LifecycleHooks {

    void onPause();

    void onResume();

    void onStop();

    void onDestroy();

    void onScrolled(int dy);

    void onReset();

}
