package app.mask.core.core.core.render;

import java.util.List;

import app.studio.core.cutout.params.MaskParams;

/** Draws the masks of the cutout background page. */
public final class MaskRenderer {
    private MaskRenderer() {
    }

    /** Hears what the mask renderer did. */
    public interface Callback {
        void applyEffect(MaskParams params);

        void onMasksLoaded(List<MaskParams> list);

        void onMaskCreated(MaskParams params);
    }
}
