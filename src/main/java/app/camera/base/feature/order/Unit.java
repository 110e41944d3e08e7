package app.camera.base.feature.order;

import java.util.ArrayList;
import java.util.List;

/** The pages that hold resources until their screen ends. */
public class Unit {
    public static final List<Cleanable> registered = new ArrayList<>();

    public interface Cleanable {
    }

    public static void register(Cleanable page) {
        registered.add(page);
    }

    public static void unregister(Cleanable page) {
        registered.remove(page);
    }
}
