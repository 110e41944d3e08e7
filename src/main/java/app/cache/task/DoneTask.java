package app.cache.task;

public abstract class DoneTask implements Runnable {
    public boolean dirty;

    public DoneTask(String name) {
    }

    @Override
    public void run() {
        this.dirty = true;
    }

    public boolean isDirty() {
        return this.dirty;
    }
}
