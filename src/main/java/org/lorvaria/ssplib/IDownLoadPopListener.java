package org.lorvaria.ssplib;

/** Told what the user did with the download confirm dialog. */
public interface IDownLoadPopListener {
    void onAdClick();

    void onAdClose();
}
