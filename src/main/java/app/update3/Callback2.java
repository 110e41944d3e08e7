package app.update3;

/**
 * One step of the update flow (install, open a link, cancel) run with a value, usually a Context.
 */
public interface Callback2<T> {

    /** @return true when the step was taken */
    boolean call(T t);
}
