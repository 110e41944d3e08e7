package com.filter.camera.lite.ad;

/** A screen with an ad slot whose position its pages may move and put back. */
public interface AdSlot {
    void setAdPosition(int position);
}
