/*
 * Builds an AdSize from a horizontal zone, a vertical zone and a screen type. A second constructor
 * fills any omitted values from a bit mask and then hands off to the three-argument form.
 */
package ad.mediation.gromore.ads.bridge;

import com.bytedance.msdk.adapter.util.UIUtils;

import org.brilaria.mediation.runtime.MediationInitializer;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.ads.bridge.AdSize;

public final class DimenUtils extends AdSize {
    // Bits of mask select defaults: 1 -> horizontalZone 1, 2 -> screen width, 4 -> screenType 340.
    public DimenUtils(final int horizontalZone, final int verticalZone, final int screenType, final int mask,
            final DefaultConstructorMarker marker) {
        // With mask 6, the given horizontalZone is kept, verticalZone becomes the screen width
        // read through the MediationInitializer context, and screenType becomes 340. The marker
        // argument is never read.
        this((mask & 1) != 0 ? 1 : horizontalZone,
                (mask & 2) != 0 ? UIUtils.getScreenWidth(MediationInitializer.Companion.getContext()) : verticalZone,
                (mask & 4) != 0 ? 340 : screenType);
    }

    public DimenUtils(final int horizontalZone, final int verticalZone, final int screenType) {
        // Always passes 2 as the second AdSize argument and null as the last.
        super(horizontalZone, 2, verticalZone, screenType, null);
    }
}
