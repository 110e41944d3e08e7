/*
 * Mutable entry for one sticker download, holding its list position, its AppContext model and a
 * progress value that setProgress updates. Equality and hash code compare all three fields,
 * progress included, so a progress update changes both the hash and which entries count as equal.
 * Keep an entry out of a HashMap key or HashSet while its progress may still change.
 */
package app.download2;

import kotlin.jvm.internal.Intrinsics;
import app.download2.sticker.resource.model.AppContext;

public final class DownResourceInfo {

    public int position;
    public AppContext stickerInfo;
    public int progress;

    public DownResourceInfo(int position, AppContext stickerInfo, int progress) {
        // Throws at construction when stickerInfo is null, which hashCode relies on when it calls
        // stickerInfo.hashCode().
        Intrinsics.checkNotNull(stickerInfo, "stickerInfo");
        this.position = position;
        this.stickerInfo = stickerInfo;
        this.progress = progress;
    }

    /**
     * @return the stickerInfo
     */
    public final AppContext getStickerInfo() {
        return stickerInfo;
    }

    /**
     * @return the progress
     */
    public final int getProgress() {
        return progress;
    }

    /**
     * @return the position
     */
    public final int getPosition() {
        return position;
    }

    /**
     * @param progress the progress to set
     */
    public final void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if ((o instanceof DownResourceInfo)) {
            DownResourceInfo MaskParams = (DownResourceInfo) o;

            if (this.position != MaskParams.position) {
                return false;
            }
            if (!Intrinsics.areEqual(this.stickerInfo, MaskParams.stickerInfo)) {
                return false;
            }
            if (this.progress != MaskParams.progress) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // For position 2, progress 50 and a sticker hash s, this gives 31 * (62 + s) + 50.
        return (31 * (31 * position + stickerInfo.hashCode()) + progress);
    }

    @Override
    public String toString() {
        return "DownResourceInfo(position=" + position + ", stickerInfo=" + stickerInfo + ", progress=" + progress + ")";
    }
}
