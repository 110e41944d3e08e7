/*
 * Defines a cancel callback and a shared no-op singleton whose cancellable does nothing when
 * cancelled.
 */
package ad.log;

public interface Cancellable {

    NoOp NO_OP = NoOp.INSTANCE;

    void cancel();


    final class NoOp {

        public static final NoOp INSTANCE = new NoOp();

        /**
         * A method reference to noop, so calling cancel() on it has no effect.
         */
        public static final Cancellable CANCELLABLE = NoOp::noop;


        public Cancellable getCancellable() {
            return CANCELLABLE;
        }


        public static void noop() {
            // No op
        }
    }
}
