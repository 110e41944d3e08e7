package app.core.crash;

public interface CrashCallback {
    void prepare();

    boolean onCrash(Thread t, Throwable e);
}
