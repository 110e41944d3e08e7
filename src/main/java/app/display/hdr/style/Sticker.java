package app.display.hdr.style;

/** The app's styleable attributes under the name the layouts' views import. */
public class Sticker extends com.lanlevel.cameraaccts.R.styleable {
}
