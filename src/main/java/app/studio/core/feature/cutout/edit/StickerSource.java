package app.studio.core.feature.cutout.edit;

import app.studio.core.feature.cutout.edit.source.SourceType;

/** Where a watermark layer's picture came from, and the file it was made from. */
public class StickerSource {
    public SourceType sourceType;
    public String path;

    public StickerSource(SourceType sourceType, String path) {
        this.sourceType = sourceType;
        this.path = path;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public String getPath() {
        return path;
    }
}
