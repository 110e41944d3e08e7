/*
 * Stand-in for the GPU video engine, which is in no file: its per-layer playback settings (loop, angle). With no
 * renderer here the loop switch and the angle are only kept, by layer id.
 */
package app.camera.videoedit.scene;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppContext {
    private static final Map<Integer, Boolean> loops = new ConcurrentHashMap<>();
    private static final Map<Integer, Float> angles = new ConcurrentHashMap<>();

    private AppContext() {
    }

    public static void setLoop(int layerId, boolean loop, boolean flag) {
        loops.put(layerId, loop);
    }

    public static void setAngle(int layerId, float angle) {
        angles.put(layerId, angle);
    }
}
