package app.store.purchase;

import java.util.HashSet;
import java.util.Set;

/** The ids of the templates bought so far; a template not recorded here is unpaid. */
public final class PurchaseRecords {
    public static final Set<String> purchased = new HashSet<>();

    private PurchaseRecords() {
    }

    public static boolean isPurchased(String id) {
        return purchased.contains(id);
    }
}
