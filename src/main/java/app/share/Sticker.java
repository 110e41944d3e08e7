package app.share;

/** The app's drawable resources under the name the share adapter imports. */
public class Sticker extends com.lanlevel.cameraaccts.R.drawable {
}
