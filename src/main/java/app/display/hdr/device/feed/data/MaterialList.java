/*
 * Keeps a list of ad materials of a fixed requested size, filled from the repository as soon as it
 * is built. reload clears and refills that same list object under the instance lock and returns
 * it.
 */
package app.display.hdr.device.feed.data;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.promotion.model2.AdData;
import app.promotion.model2.MaterialRepository;

public final class MaterialList {

    public final int count;

    public final ArrayList<AdData> materials;

    public MaterialList(int i) {
        this.count = i;
        this.materials = new ArrayList();
        reload();
    }

    // Uses 12 when bit 0 of the mask marks the first argument as defaulted
    public MaterialList(int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this((i2 & 1) != 0 ? 12 : i);
    }

    /**
     * Returns the held list itself, so a caller keeping it sees later reloads.
     */
    public final synchronized ArrayList<AdData> reload() {
        this.materials.clear();
        this.materials.addAll(MaterialRepository.INSTANCE.getMaterials(this.count));
        return this.materials;
    }
}
