/*
 * Holds one photo frame: its group, id, name, URLs, pay flag, download state and three four-slot
 * geometry arrays. Frames are built from a JSON object or from bare ids. When the JSON carries a
 * non-blank zip URL, the constructor sets the local path to a "frame" file inside that URL's unzip
 * directory and marks the frame as downloaded if that file exists. loadBitmap then decodes that
 * path into the bitmap field.
 */
package app.studio.template.editor.feature.frame.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class PhotoFrame {

    public int groupId;

    public String groupName;

    public final int getGroupId() {
        return groupId;
    }

    public final String getGroupName() {
        return groupName;
    }

    public final int getFrameId() {
        return frameId;
    }

    public final void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public int frameId;

    public String name;

    public final void setName(String name) {
        this.name = name;
    }

    public final String getPreviewUrl() {
        return previewUrl;
    }

    public final void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String previewUrl;

    public final String getFrameZipUrl() {
        return frameZipUrl;
    }

    public final void setFrameZipUrl(String frameZipUrl) {
        this.frameZipUrl = frameZipUrl;
    }

    public String frameZipUrl;

    // 边框资源全路径
    public final String getFrameFilePath() {
        return frameFilePath;
    }

    public final void setFrameFilePath(String frameFilePath) {
        this.frameFilePath = frameFilePath;
    }
    /**
     * Stays null unless the JSON constructor saw a non-blank zipUrl.
     */
    public String frameFilePath;

    public final boolean isNeedPay() {
        return needPay;
    }

    public final void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }
    public boolean needPay;

    public final boolean isAlreadyDownload() {
        return isAlreadyDownload;
    }

    public final void setAlreadyDownload(boolean alreadyDownload) {
        this.isAlreadyDownload = alreadyDownload;
    }
    /**
     * Starts as true and is recomputed only when a non-blank zip URL is parsed. A frame with no
     * data or with a blank URL therefore counts as downloaded.
     */
    public boolean isAlreadyDownload;

    // 当前下载进度
    public final int getDownloadProgress() {
        return downloadProgress;
    }

    public final void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }
    /**
     * Starts at -1 in the constructor.
     */
    public int downloadProgress;

    // 边框类型
    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public int type;

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    public Bitmap bitmap;

    public final void setIconStatus(int iconStatus) {
        this.iconStatus = iconStatus;
    }
    public int iconStatus;

    /**
     * Each array has four entries. The constructor fills them with 70, 315 and 10 respectively,
     * and the setters replace the whole array reference.
     */
    public int[] borderSize;
    public int[] cutPosition;
    public int[] tileSize;

    public final int[] getBorderSize() {
        return borderSize;
    }

    public final void setBorderSize(int[] borderSize) {
        this.borderSize = borderSize;
    }

    public final int[] getCutPosition() {
        return cutPosition;
    }

    public final void setCutPosition(int[] cutPosition) {
        this.cutPosition = cutPosition;
    }

    public final int[] getTileSize() {
        return tileSize;
    }

    public final void setTileSize(int[] tileSize) {
        this.tileSize = tileSize;
    }

    /**
     * Passes null data so that only the defaults apply, then sets the id and the name. The URLs
     * and the file path stay null.
     */
    public PhotoFrame(int groupId, String groupName, int frameId, String name) {

        this(null, groupId, groupName);
        this.frameId = frameId;
        this.name = name;
    }

    public PhotoFrame(JSONObject data, int groupId, String groupName) {
        // These defaults are set before the JSON is read, so missing keys leave them in place.
        this.isAlreadyDownload = true;
        this.downloadProgress = -1;

        this.borderSize = new int[4];
        int index = 0;

        for(int size = 4; index < size; ++index) {
            this.borderSize[index] = 70;
        }

        this.cutPosition = new int[4];
        index = 0;

        for(int size = 4; index < size; ++index) {
            this.cutPosition[index] = 315;
        }

        this.tileSize = new int[4];
        index = 0;

        for(int size = 4; index < size; ++index) {
            this.tileSize[index] = 10;
        }

        this.groupId = groupId;
        this.groupName = groupName;

        if (data != null) {
            this.setFrameId(data.optInt("id"));
            this.setName(data.optString("name"));
            this.setPreviewUrl(data.optString("previewUrl"));
            this.setFrameZipUrl(data.optString("zipUrl"));
            // Only an isPayed value of exactly 1 means pay. A missing key reads as 0 through
            // optInt, which gives false.
            this.setNeedPay((data.optInt("isPayed") == 1));
            this.setIconStatus(data.optInt("iconStatus"));

            // A URL made only of whitespace counts as missing, the same as null or empty.
            String zipUrl = this.getFrameZipUrl();
            boolean noZipUrl;
            if (zipUrl != null) {
                noZipUrl = StringsKt.isBlank(zipUrl);
            } else {
                noZipUrl = true;
            }

            // 根据压缩包地址定位本地边框文件
            if (!noZipUrl) {
                String url = this.getFrameZipUrl();
                // The path is derived only from the zip URL, so two frames with the same URL share
                // one file.
                File frameFile = new File(Sticker.Companion.getUnzipDir(url == null ? "" : url), "frame");
                this.setFrameFilePath(frameFile.getAbsolutePath());
                // Existence is checked once, at construction, and is not refreshed when a download
                // later completes.
                this.setAlreadyDownload(frameFile.exists());
            }
        }
    }

    /**
     * Returns true only when decoding yields a non-null bitmap. If decodeFile throws, the
     * assignment never happens, so the earlier bitmap is kept and false is returned.
     */
    public final boolean loadBitmap() {
        boolean fallback = false;

        boolean loaded;
        try {
            this.bitmap = BitmapFactory.decodeFile(this.frameFilePath);
            loaded = this.bitmap != null;
        } catch (Exception e) {
            loaded = fallback;
        }

        return loaded;
    }

    @Override
    public String toString() {
        // The arrays go through Arrays.toString, so their contents print, for example "[70, 70,
        // 70, 70]" for the default border size.
        return "PhotoFrame(groupId=" + this.groupId + ", groupName='" + this.groupName + "', frameId=" + this.frameId + ", name=" + this.name + ", previewUrl=" + this.previewUrl + ", frameZipUrl=" + this.frameZipUrl + ", frameFilePath=" + this.frameFilePath + ", needPay=" + this.needPay + ", isAlreadyDownload=" + this.isAlreadyDownload + ", downloadProgress=" + this.downloadProgress + ", type=" + this.type + ", iconStatus=" + this.iconStatus + ", borderSize=" + Arrays.toString(this.borderSize) + ", cutPosition=" + Arrays.toString(this.cutPosition) + ", tileSize=" + Arrays.toString(this.tileSize) + ")";
    }
}
