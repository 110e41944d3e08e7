/*
 * Base class holding one enabled flag, extended by AdLoader, BlurSettings, LutSetting and
 * StickerView; its accessors are final.
 */
package app.image.crop;

public class Switchable {
    public boolean enabled;

    public Switchable(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
