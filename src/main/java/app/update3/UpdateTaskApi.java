package app.update3;

public interface UpdateTaskApi {

    void process();

    void processAsync();

    void release();

    void onUpdateReady();

    void getPackageName();

    void cancel();

    void retry();

    void finish();

    void getStartTime();
}
