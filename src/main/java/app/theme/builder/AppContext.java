/*
 * Builds a DimenUtils bundle of flag objects, set all on or all off, through the single build
 * method reached via the INSTANCE singleton. Both branches construct the same nested tree of flag
 * objects with the same argument shapes, and only the boolean arguments differ. Those booleans
 * follow the enabled parameter, except for the positions noted below. Each call allocates a new
 * tree of objects.
 */
package app.theme.builder;

import app.canvas.layer.AdError2;
import app.canvas.layer.AdEventListener;
import app.canvas.layer.AdLoader;
import app.canvas.layer.AppConfig;
import app.canvas.layer.BaseFlags;
import app.canvas.layer.BaseFragment;
import app.canvas.layer.DimenUtils;
import app.canvas.layer.ExtendedToggles;
import app.canvas.layer.ExtraFlags;
import app.canvas.layer.ImageLoader2;
import app.canvas.layer.IndexedFlags;
import app.canvas.layer.Sticker;
import app.canvas.layer.ConstructorMarker;
import app.canvas.layer.ToggleFlags;
import app.canvas.layer.LayerFlags;

public final class AppContext {
    /**
     * Shared instance; the class has no fields, so calls made through it carry no state from one
     * call to the next.
     */
    public static final AppContext INSTANCE = new AppContext();

    // Builds the flag set with every option on or every option off; the trailing
    // int and null select the constructors' default values.
    public final DimenUtils build(boolean enabled) {
        if (enabled) {
            // Even on the enabled path, the AdLoader is built with false, false and BaseFlags gets
            // false as its fourth boolean, so those two positions match the disabled path.
            return new DimenUtils(true, new AdLoader(false, false),
                    new BaseFlags(true,
                    true, true, false, 8, null), new IndexedFlags(true, true),
                    new ExtraFlags(true, true, true, true),
                    new LayerFlags(true, true, true),
                    new ImageLoader2(true, true, true, true, true, true, true, true, true),
                    new AppConfig(new BaseFragment(true,
                    true), new ConstructorMarker(true, true), new AdError2(true, true),
                    new ExtendedToggles(true, true, true),
                    new AdEventListener(true, true), null, null, null, 224, null),
                    new Sticker(true, true, null, null, 12, null),
                    new ToggleFlags(true, true, true));
        }
        // Disabled path: the same constructor order and the same trailing default arguments as the
        // enabled branch, with every boolean set to false.
        return new DimenUtils(false, new AdLoader(false, false),
                new BaseFlags(false,
                false, false, false, 8, null), new IndexedFlags(false, false),
                new ExtraFlags(false, false, false, false),
                new LayerFlags(false, false, false),
                new ImageLoader2(false, false, false, false, false, false, false, false, false),
                new AppConfig(new BaseFragment(false,
                false), new ConstructorMarker(false, false), new AdError2(false, false),
                new ExtendedToggles(false, false, false),
                new AdEventListener(false, false), null, null, null, 224, null),
                new Sticker(false, false, null, null, 12, null),
                new ToggleFlags(false, false, false));
    }
}
