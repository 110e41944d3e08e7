package app.camera.feature.module.contract;

/** Pages that let go of what they hold when their screen ends. */
public class Unit {
    public interface Cleanable {
    }
}
