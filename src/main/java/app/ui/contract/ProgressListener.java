/*
 * Page contract receiving progress values and crop changes that carry a CropArea.
 */
package app.ui.contract;

import app.ui.page.api.Page;
import app.cutout.dialog.CropArea;

public interface ProgressListener extends Page {
    void onProgress(int progress);
    void onCropChanged(int ratioWidth, CropArea newRatioHeight, int i);
}
