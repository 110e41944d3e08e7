package app.filter.base;

import app.core.common.feature.sticker.model.resource.edit.EditRendererBean;
import app.core.graphics.image.lut.loader.result.texture.TextureResult;

/**
 * Receives the texture result once a filter finishes loading.
 */
public interface FilterLoadListener {
    /**
     * 加载完成
     */
    void onLoad(TextureResult res);

    /** The sticker the filter renders with. */
    void setEditRenderer(EditRendererBean bean);
}
