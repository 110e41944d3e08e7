package app.cache.memory;

public class MemoryHandler extends MemoryCache {

    public static MemoryHandler instance;

    public static MemoryHandler getInstance() {
        if (instance == null) {
            synchronized (MemoryHandler.class) {
                if (instance == null) {
                    instance = new MemoryHandler();
                }
            }
        }
        return instance;
    }

}
