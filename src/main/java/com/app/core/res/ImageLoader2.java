package com.app.core.res;

/** The app's id resources under the name TagLayout uses. */
public class ImageLoader2 extends com.lanlevel.cameraaccts.R.id {
}
