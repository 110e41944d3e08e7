package app.ads.loader;

import ad.log.Cancellable;

/**
 * Handle of an ad request in flight; cancel drops its result.
 */
public interface AdLoaderCancelable extends Cancellable {

    CompanionObject Companion = new CompanionObject();

    final class CompanionObject {
        private static final AdLoaderCancelable EMPTY = () -> { };

        CompanionObject() {
        }

        /** A handle with no request behind it. */
        public AdLoaderCancelable empty() {
            return EMPTY;
        }
    }
}
