package ad.shared.common.util.errors;

import java.util.UUID;

/** Ids of the mediation layer's load requests. */
public final class IllegalStateFailure {

    private IllegalStateFailure() {
    }

    /** A fresh random id for one load request. */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
