package app.display.hdr.device.cutout.edit;

import app.cutout.dialog.CropArea;

/** The cut step's callback: the step's code, the step's end (next or back) and the areas picked in it. */
public interface CutPageListener {
    void setStep(int step);

    void onNext();

    void close();

    void onArea(int index, CropArea area, int count);
}
